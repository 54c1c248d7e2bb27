/*
 * Shows the three offered languages in a list, with the stored setting ticked, and saves a new
 * choice from a Save button. onCreate reads the current setting once and uses it both to seed
 * selectedLanguage and to mark the matching LanguageBean. The row tap listener is handed the
 * activity, the Save view and the same list the adapter draws from. Saving writes whatever
 * selectedLanguage holds at that moment.
 */
package com.zalnonex.common.acts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import scala.Option;

/**
 * The app's language, as LanguageRouter opens it: the languages with the current one marked;
 * tapping another one enables saving, and saving stores it as the language setting
 * ({@link UserUtils#getLanguageSetting}).
 */
public class LanguageActivity extends BaseActivity {
    /** Key under which UserUtils keeps the language setting. */
    private static final String KEY_LANGUAGE = "language";

    /**
     * Language code the Save button stores; it starts as the stored setting and is changed only
     * through setSelectedLanguage.
     */
    private Option<String> selectedLanguage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read once here; the same value seeds both the saved choice and the row ticks below.
        String current = UserUtils.getLanguageSetting(this);
        selectedLanguage = Option.apply(current);
        ArrayList<LanguageBean> languages = new ArrayList<>();
        // Fixed order: simplified Chinese, traditional Chinese, English; the first value is the
        // code that gets stored, the second the shown name.
        languages.add(new LanguageBean("zh-CN", getString(R.string.language_zh_cn)));
        languages.add(new LanguageBean("zh-TW", getString(R.string.language_zh_tw)));
        languages.add(new LanguageBean("en", getString(R.string.language_en)));
        for (LanguageBean language : languages) {
            // Exact string match, so a stored "en" ticks only the third row, and a stored code
            // outside these three ticks none.
            language.setSelected(current.equals(language.getLanguageCode()));
        }
        final TextView save = findViewById(R.id.tvLanguageSave);
        // Starts disabled, so an unchanged screen cannot be saved.
        save.setEnabled(false);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is written while the Option is empty.
                if (selectedLanguage.isDefined()) {
                    // Stored under "language", the key the class reads the setting from; RESULT_OK
                    // then tells the opener that a new language was saved.
                    UserUtils.putString(LanguageActivity.this, null, KEY_LANGUAGE, selectedLanguage.get());
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
        RecyclerView list = findViewById(R.id.rvLanguages);
        list.setLayoutManager(new LinearLayoutManager(this));
        LanguageAdapter adapter = new LanguageAdapter(languages);
        // The listener gets the shared list and the Save view, so the ticks the adapter draws and
        // the button state come from the same objects.
        adapter.setOnItemClickListener(new LanguageActivity$LanguageItemClickListener(this, save, languages));
        list.setAdapter(adapter);
    }

    /**
     * Read and replaced by the row click listener; the Save handler reads the field directly.
     */
    public Option<String> getSelectedLanguage() {
        return selectedLanguage;
    }

    public void setSelectedLanguage(Option<String> language) {
        this.selectedLanguage = language;
    }

    /** A language offered: its tag ("zh-CN" style), its name, whether it is the chosen one. */
    public static final class LanguageBean {
        private final String languageCode;
        private final String name;
        /**
         * False until onCreate sets it from the stored setting.
         */
        private boolean selected;

        public LanguageBean(String languageCode, String name) {
            this.languageCode = languageCode;
            this.name = name;
        }

        public String getLanguageCode() {
            return languageCode;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    private static final class LanguageAdapter extends BaseQuickAdapter<LanguageBean, BaseViewHolder> {
        LanguageAdapter(List<LanguageBean> languages) {
            super(R.layout.item_language, languages);
        }

        @Override
        protected void convert(BaseViewHolder helper, LanguageBean item) {
            helper.setText(R.id.tvLanguageName, item.getName());
            // INVISIBLE rather than GONE keeps the tick's space, so names line up whether or not
            // they are ticked.
            helper.getView(R.id.ivLanguageSelected).setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
