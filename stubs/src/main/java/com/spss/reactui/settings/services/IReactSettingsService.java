// Stand-in for the host program's settings service.
package com.spss.reactui.settings.services;

public interface IReactSettingsService {

    Object getSettings();

    void setOLang(String olang);

    void setLocale(String locale);

    void setUnicode(boolean unicode);

    void commitSettings();
}
