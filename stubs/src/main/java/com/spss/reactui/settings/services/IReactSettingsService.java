// Stand-in for the host program's settings service; behaviour from issue 2 "Build, start and CI".
package com.spss.reactui.settings.services;

public interface IReactSettingsService {

    Object getSettings();

    void setOLang(String olang);

    void setLocale(String locale);

    void setUnicode(boolean unicode);

    void commitSettings();
}
