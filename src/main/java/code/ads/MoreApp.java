/*
 * Declares an empty class with no fields or methods.
 */
package code.ads;

public class MoreApp {
}
