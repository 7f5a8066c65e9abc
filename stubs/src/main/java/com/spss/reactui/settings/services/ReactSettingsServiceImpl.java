// Stand-in for the host program's settings service.
package com.spss.reactui.settings.services;

import com.spss.reactui.settings.dto.GetSettingsResponse;
import com.spss.reactui.settings.dto.LanguageSettings;

import java.util.Locale;

public class ReactSettingsServiceImpl implements IReactSettingsService {

    private static LanguageSettings committed = new LanguageSettings(
            Locale.getDefault().getDisplayLanguage(Locale.ENGLISH), Locale.getDefault().toString(), true);

    private final LanguageSettings staged;

    public ReactSettingsServiceImpl() {
        synchronized (ReactSettingsServiceImpl.class) {
            staged = new LanguageSettings(committed.getOlang(), committed.getLocale(), committed.getUnicode());
        }
    }

    @Override
    public Object getSettings() {
        synchronized (ReactSettingsServiceImpl.class) {
            return new GetSettingsResponse(committed);
        }
    }

    @Override
    public void setOLang(String olang) {
        staged.setOlang(olang);
    }

    @Override
    public void setLocale(String locale) {
        staged.setLocale(locale);
    }

    @Override
    public void setUnicode(boolean unicode) {
        staged.setUnicode(unicode);
    }

    @Override
    public void commitSettings() {
        synchronized (ReactSettingsServiceImpl.class) {
            committed = staged;
        }
    }
}
