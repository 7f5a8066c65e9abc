/*
 * Wraps the language settings so they can be sent or received as one settings object.
 */
package webservices.models.settings;

import com.spss.reactui.settings.dto.LanguageSettings;

import io.swagger.annotations.ApiModel;

@ApiModel(value = "ReactSettingsModel", description = "React settings model")
public class ReactSettingsModel
{
    /**
     * Package-private, not private, so classes in the same package can read or change it without
     * the accessor.
     */
    LanguageSettings mLanguage;

    public LanguageSettings getLanguage()
    {
        return mLanguage;
    }

    /**
     * Stores the reference given, including null.
     */
    public void setLanguage(LanguageSettings language)
    {
        mLanguage = language;
    }
}
