// Stand-in for the host program's settings answer.
package com.spss.reactui.settings.dto;

public class GetSettingsResponse {

    private final LanguageSettings language;

    public GetSettingsResponse(LanguageSettings language) {
        this.language = language;
    }

    public LanguageSettings getLanguage() {
        return language;
    }
}
