package code.widget;

/**
 * A row of an editor panel: a name and what picking it chooses.
 */
public class MovieMenuItem<T> {
    private final String name;
    private final T type;

    public MovieMenuItem(String name, T type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public T getType() {
        return type;
    }
}
