/*
 * The AE extra picks the view model class. The model is taken from the activity's
 * ViewModelProvider, so the choose fragment it hosts can share the same instance. On a fresh start
 * the clip list is filled from the intent and the matching choose fragment is added into fgSingle.
 * On finish, however it is reached, the current list is copied into the result under the same key
 * used for input.
 */
package com.dradatix.template.edit;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.dradatix.template.ViewModelFactory;
import com.dradatix.template.databinding.ActivityBaseSingleBinding;
import com.dradatix.template.edit.ae.AEEditViewModel;
import com.dradatix.template.edit.ae.choose.AEReplaceMissingChooseFragment;
import com.dradatix.template.edit.base.BaseEditViewModel;
import com.dradatix.template.edit.normal.NormalEditViewModel;
import com.dradatix.template.edit.normal.choose.NormalReplaceMissingChooseFragment;

import java.util.ArrayList;

import videoeditor.mvedit.musicvideomaker.R;

/**
 * Hosts the page that replaces an edit project's missing media. The launch intent gives the
 * project's clips ({@link #KEY_MEDIA_LIST}, {@code ChooseMedia}s) and whether the project is a
 * template (AE) one ({@link #KEY_AE}); the result holds the clips, with the replaced files.
 */
public class BaseSingleActivity extends AppCompatActivity {
    public static final String KEY_MEDIA_LIST = "media_list";
    public static final String KEY_AE = "is_ae";

    private BaseEditViewModel editViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBaseSingleBinding binding = new ActivityBaseSingleBinding();
        // The binding is filled by hand with the inflated root before setContentView uses it.
        binding.rootView = (ConstraintLayout) getLayoutInflater().inflate(R.layout.activity_base_single, null);
        setContentView(binding.getRoot());

        // A missing extra counts as a normal project.
        boolean ae = getIntent().getBooleanExtra(KEY_AE, false);
        Class<? extends BaseEditViewModel> type = ae ? AEEditViewModel.class : NormalEditViewModel.class;
        editViewModel = new ViewModelProvider(this, ViewModelFactory.getInstance(getApplication())).get(type);
        // After recreation the view model still holds the list and the fragment manager restores
        // the fragment. Repeating these steps would double the clips and stack a second fragment.
        if (savedInstanceState == null) {
            // The list extra must be present, since addAll of a null list throws.
            editViewModel.mediaList.addAll(getIntent().getParcelableArrayListExtra(KEY_MEDIA_LIST));
            getSupportFragmentManager().beginTransaction().add(R.id.fgSingle,
                ae ? new AEReplaceMissingChooseFragment() : new NormalReplaceMissingChooseFragment()).commit();
        }
    }

    @Override
    public void finish() {
        // The result code is RESULT_OK on every path that ends in finish(), including leaving with
        // back. The list is copied into an ArrayList because the extra takes one.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(KEY_MEDIA_LIST,
            new ArrayList<>(editViewModel.mediaList)));
        super.finish();
    }
}
