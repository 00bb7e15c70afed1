/*
 * Abstract activity base that, on creation, records in a private flag whether ChangeLanguageHelper
 * reports English mode for this activity.
 */
package com.pridaria.activity.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.pridaria.lang.ChangeLanguageHelper;
import com.pridaria.lang.ILanguage;

public abstract class AbsActivity extends FragmentActivity implements ILanguage {
	private boolean languageChanged = false;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		languageChanged= ChangeLanguageHelper.isEnglishMode(this);
	}
}
