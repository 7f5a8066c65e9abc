// Stand-in for the host program's production-job symbol.
package com.spss.reactui.production.dto;

public class UserPromptSymbolItemModel {

    private String mName;
    private String mValue;
    private boolean mPrompt;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public boolean getPrompt() {
        return mPrompt;
    }

    public void setPrompt(boolean prompt) {
        mPrompt = prompt;
    }
}
