package com.dradatix.template.choose;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradatix.template.databinding.ActivityChooseBinding;
import com.dradatix.template.home.Template;

import videoeditor.mvedit.musicvideomaker.R;

/**
 * Hosts the media chooser. The launch intent's extras pick its mode, under the keys of
 * {@link ChooseFragment}: a {@link Template}, a template item, a list of slots, or none. What was
 * chosen comes back as the result, a list of {@link ChooseMedia} under
 * {@link ChooseFragment#KEY_CHOOSE_MEDIA}.
 */
public class ChooseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityChooseBinding binding = new ActivityChooseBinding();
        binding.rootView = (ConstraintLayout) getLayoutInflater().inflate(R.layout.activity_choose, null);
        setContentView(binding.getRoot());

        getSupportFragmentManager().setFragmentResultListener(MediaChooseFragment.REQUEST_CHOOSE, this,
            (requestKey, result) -> {
                setResult(RESULT_OK, new Intent().putExtras(result));
                finish();
            });
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            Template template = extras.getParcelable(ChooseFragment.KEY_TEMPLATE);
            MediaChooseFragment fragment = new MediaChooseFragment();
            if (template != null) {
                ChooseFragment.withTemplate(fragment, template);
            } else {
                fragment.setArguments(extras);
            }
            getSupportFragmentManager().beginTransaction().add(R.id.fgChoose, fragment).commit();
        }
    }
}
