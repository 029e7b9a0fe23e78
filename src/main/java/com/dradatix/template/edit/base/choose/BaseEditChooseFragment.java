/*
 * On creation the page resolves its own choose view model and the activity's edit view model from
 * the subclass's type arguments, so it shares the edit project with the host activity. When the
 * view is made, it builds a new slot from each missing clip's item. It adds a MediaChooseFragment
 * into layoutAddMedia unless a restored one is already there, then listens for that chooser's
 * result. Each result is routed, by the chooser's edit mode, to onItemChosen or
 * onMediaSelectionChanged. The wait dialog and progress cover are made by reflection from type
 * arguments 2 and 4.
 */
package com.dradatix.template.edit.base.choose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.FragmentUtils;
import com.dradatix.template.ViewModelFactory;
import com.dradatix.template.choose.ChooseFragment;
import com.dradatix.template.choose.ChooseMedia;
import com.dradatix.template.choose.ChooseViewModel;
import com.dradatix.template.choose.MediaChooseFragment;
import com.dradatix.template.common.base.BaseFragment;
import com.dradatix.template.databinding.FragmentEditChooseBinding;
import com.dradatix.template.edit.base.BaseEditViewModel;
import com.dradatix.template.edit.base.choose.face.CartoonProgressFragment;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import videoeditor.mvedit.musicvideomaker.R;

/**
 * An edit screen's choose page: the app's chooser, in {@code layoutAddMedia}, has one slot per
 * missing clip of the edit project. The subclass's type arguments name the view models and the
 * wait and progress fragments that this page creates.
 */
public abstract class BaseEditChooseFragment<EC_VM extends BaseEditChooseViewModel, ET_VM extends BaseEditViewModel, RW_F extends BaseReplaceWaitFragment<EC_VM>, CW_F extends BaseChooseWaitFragment<EC_VM, ET_VM>, CP_F extends CartoonProgressFragment<EC_VM>> extends BaseFragment {

    public FragmentEditChooseBinding binding;
    public EC_VM chooseViewModel;
    /** Scoped to the activity, which holds the edit project. */
    public ET_VM editViewModel;
    /** The view model of the chooser in {@code layoutAddMedia}. */
    public ChooseViewModel chooseMediaViewModel;
    /**
     * Whichever of these is shown, dismissWaitFragment dismisses it and sets the field back to
     * null.
     */
    public RW_F replaceWaitFragment;
    public CP_F cartoonProgressFragment;

    /** A single media was picked (the chooser edits one item). */
    public abstract void onItemChosen(ChooseMedia item);

    /** The project has no missing clip to choose for. */
    public abstract void onDataEmpty();

    /** The user confirmed the media picked for the slots. */
    public abstract void onMediaSelectionChanged(List<ChooseMedia> chooseMediaList);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModelFactory factory = ViewModelFactory.getInstance(requireActivity().getApplication());
        // Scoped to this fragment; typeArgument(0) is EC_VM.
        chooseViewModel = new ViewModelProvider(this, factory).get(typeArgument(0));
        // typeArgument(1) must be the class the activity created. Otherwise a second, empty view
        // model is made, no missing clips are found, and onDataEmpty runs.
        editViewModel = new ViewModelProvider(requireActivity(), factory).get(typeArgument(1));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = FragmentEditChooseBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read on every view creation from the files' current state on disk, so a file that has
        // come back is no longer counted.
        List<ChooseMedia> missing = editViewModel.getMissingMediaList();
        Fragment chooser = getChildFragmentManager().findFragmentById(R.id.layoutAddMedia);
        // After a configuration change the child fragment manager restores the chooser, so a new
        // one is added only when none is there; adding another would stack two in the container.
        if (chooser == null) {
            ArrayList<ChooseMedia> slots = new ArrayList<>();
            for (ChooseMedia media : missing) {
                ChooseMedia slot = new ChooseMedia(media.item);
                // Slots are numbered 0..n-1 in the order of the missing clips; for example, three
                // missing clips get indexes 0, 1 and 2.
                slot.index = slots.size();
                slots.add(slot);
            }
            chooser = ChooseFragment.withChooseMedia(new MediaChooseFragment(), slots, false, false, slots.size(),
                false, false);
            // commitNow attaches the chooser at once, so the ViewModelProvider below can reach its
            // ViewModelStore, which a detached fragment cannot give.
            getChildFragmentManager().beginTransaction().add(R.id.layoutAddMedia, chooser).commitNow();
        }
        // Taken from the chooser's own ViewModelStore, not from this page's.
        chooseMediaViewModel = new ViewModelProvider(chooser,
            ViewModelFactory.getInstance(requireActivity().getApplication())).get(ChooseViewModel.class);
        // The listener is tied to the view's lifecycle. It goes away with the view and is set
        // again for the next one, and a result sent while no listener exists waits for it.
        getChildFragmentManager().setFragmentResultListener(MediaChooseFragment.REQUEST_CHOOSE,
            getViewLifecycleOwner(), (requestKey, result) -> onChooserResult(result));
        // Runs only after the chooser and the listener are in place.
        if (missing.isEmpty()) {
            onDataEmpty();
        }
    }

    private void onChooserResult(Bundle result) {
        List<ChooseMedia> chosen = result.getParcelableArrayList(ChooseFragment.KEY_CHOOSE_MEDIA);
        // In edit mode only the first element is used, and get(0) throws on an empty list.
        if (chooseMediaViewModel.isEditMode()) {
            onItemChosen(chosen.get(0));
        } else {
            onMediaSelectionChanged(chosen);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, binding is null, so resetChooseState must not run until the view is created
        // again.
        binding = null;
    }

    /** Shows the chooser again, to go on choosing. */
    public void resetChooseState() {
        binding.layoutAddMedia.setVisibility(View.VISIBLE);
    }

    public RW_F createReplaceWaitFragment() {
        // Index 2 in the type parameter list is RW_F, which needs a public no-argument
        // constructor.
        return newInstance(2);
    }

    public CP_F createCartoonProgressFragment() {
        // Index 4 in the type parameter list is CP_F.
        return newInstance(4);
    }

    public void dismissWaitFragment() {
        // Each field is checked and then cleared, so calling this twice, or with nothing shown,
        // does nothing. dismissAllowingStateLoss still works after the state is saved.
        if (replaceWaitFragment != null) {
            replaceWaitFragment.dismissAllowingStateLoss();
            replaceWaitFragment = null;
        }
        if (cartoonProgressFragment != null) {
            FragmentUtils.remove(cartoonProgressFragment);
            cartoonProgressFragment = null;
        }
    }

    public void closePage() {
        requireActivity().finish();
    }

    @SuppressWarnings("unchecked")
    private <T> Class<T> typeArgument(int index) {
        Class<?> type = getClass();
        // The walk goes up from the runtime class to the first superclass declared with type
        // arguments, and the indexes refer to that declaration's argument list. Each argument must
        // be a concrete class, since a type variable fails the cast to Class.
        while (!(type.getGenericSuperclass() instanceof ParameterizedType)) {
            type = type.getSuperclass();
        }
        return (Class<T>) ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[index];
    }

    private <T> T newInstance(int typeIndex) {
        try {
            // Reflection failures, such as a missing public no-argument constructor, become an
            // unchecked IllegalStateException that carries the cause.
            return this.<T>typeArgument(typeIndex).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
