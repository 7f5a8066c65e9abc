// Stand-in for the host program's language settings.
package com.spss.reactui.settings.dto;

public class LanguageSettings {

    private String olang;
    private String locale;
    private boolean unicode;

    public LanguageSettings() {
    }

    public LanguageSettings(String olang, String locale, boolean unicode) {
        this.olang = olang;
        this.locale = locale;
        this.unicode = unicode;
    }

    public String getOlang() {
        return olang;
    }

    public void setOlang(String olang) {
        this.olang = olang;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public boolean getUnicode() {
        return unicode;
    }

    public void setUnicode(boolean unicode) {
        this.unicode = unicode;
    }
}
