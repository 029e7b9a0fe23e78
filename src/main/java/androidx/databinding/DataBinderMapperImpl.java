/*
 * Resolves a layout id, together with the tag on its inflated root, to the matching binding class,
 * and resolves a tag back to its layout id. getDataBinder needs both to agree: the id selects the
 * layout, and the tag, of the form layout/<name>_0, confirms the view came from it.
 */
package androidx.databinding;

import android.view.View;

import com.dradatix.template.databinding.FragmentChooseBindingImpl;
import com.dradatix.template.databinding.FragmentHomeVideoBindingImpl;
import com.dradatix.template.databinding.FragmentTemplateDetailBindingImpl;
import com.dradatix.template.databinding.IncludeWaterMarkBindingImpl;
import com.dradatix.template.databinding.ItemFilterBindingImpl;

import videoeditor.mvedit.musicvideomaker.R;

/**
 * Written by the data binding compiler in a Gradle build: maps each data-binding layout to its
 * binding class. A layout's root carries the tag {@code layout/<name>_0}.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A view whose tag does not match its layout id, including one with no tag, falls through
        // to null rather than getting a binding of the wrong class.
        Object tag = view.getTag();
        if (layoutId == R.layout.fragment_choose && "layout/fragment_choose_0".equals(tag)) {
            return new FragmentChooseBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_home_video && "layout/fragment_home_video_0".equals(tag)) {
            return new FragmentHomeVideoBindingImpl(component, view);
        } else if (layoutId == R.layout.include_water_mark && "layout/include_water_mark_0".equals(tag)) {
            return new IncludeWaterMarkBindingImpl(component, view);
        } else if (layoutId == R.layout.item_filter && "layout/item_filter_0".equals(tag)) {
            return new ItemFilterBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_template_detail && "layout/fragment_template_detail_0".equals(tag)) {
            return new FragmentTemplateDetailBindingImpl(component, view);
        }
        return null;
    }

    /**
     * Layouts whose root is several views are not mapped, so this always returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // This is the inverse of getDataBinder's tag check: "layout/item_filter_0" gives
        // R.layout.item_filter, and an unknown tag gives 0.
        switch (tag) {
            case "layout/fragment_choose_0": return R.layout.fragment_choose;
            case "layout/fragment_home_video_0": return R.layout.fragment_home_video;
            case "layout/include_water_mark_0": return R.layout.include_water_mark;
            case "layout/item_filter_0": return R.layout.item_filter;
            case "layout/fragment_template_detail_0": return R.layout.fragment_template_detail;
            default: return 0;
        }
    }

    /**
     * No BR id names are mapped, so every id gives null.
     */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
