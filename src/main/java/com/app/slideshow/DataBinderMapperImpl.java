/*
 * Maps layout ids to the bindings that hold each layout's views. DataBindingUtil reaches it
 * through the merged mapper in androidx.databinding, and collectDependencies adds the base
 * adapters mapper to that merge. Only single-root lookups by layout id get an answer; every other
 * query returns null or 0.
 */
package com.app.slideshow;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.slideshow.databinding.ActivityAboutAppBinding;
import com.app.slideshow.databinding.ActivityHomeBinding;
import com.app.slideshow.databinding.ActivitySettingsBinding;
import com.app.slideshow.databinding.ActivitySlideManagerBinding;
import com.app.slideshow.databinding.DialogSaveBinding;
import com.app.slideshow.databinding.MySlideDesignBinding;
import com.app.slideshow.databinding.SlidePreviewActivityBinding;

import java.util.ArrayList;
import java.util.List;

import my.core.databinding.TeamLayoutExitAdxBinding;
import my.core.databinding.TeamLayoutExitAppBinding;
import my.core.databinding.TeamLayoutMoreAppActivityBinding;

/**
 * Hand-written mapper from the app's and the core's layouts to their bindings (what the binding
 * compiler would generate).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The ids come from the app's R, which also holds the core library's layout ids, so the
        // three team_ layouts are matched here as well.
        switch (layoutId) {
            case R.layout.activity_about_app:
                return new ActivityAboutAppBinding(component, view);
            case R.layout.activity_home:
                return new ActivityHomeBinding(component, view);
            case R.layout.activity_settings:
                return new ActivitySettingsBinding(component, view);
            case R.layout.activity_slide_manager:
                return new ActivitySlideManagerBinding(component, view);
            case R.layout.dialog_save:
                return new DialogSaveBinding(component, view);
            case R.layout.my_slide_design:
                return new MySlideDesignBinding(component, view);
            case R.layout.slide_preview_activity:
                return new SlidePreviewActivityBinding(component, view);
            case R.layout.team_layout_exit_adx:
                return new TeamLayoutExitAdxBinding(component, view);
            case R.layout.team_layout_exit_app:
                return new TeamLayoutExitAppBinding(component, view);
            case R.layout.team_layout_more_app_activity:
                return new TeamLayoutMoreAppActivityBinding(component, view);
        }
        // Unknown ids return null, which leaves the merged mapper free to ask its other mappers.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several roots are not handled by this mapper.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 means that no layout is known for the tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>();
        // Returned so that the merged mapper also registers the base adapters mapper.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
