// Stand-in for the host program's production job.
package com.spss.reactui.table.dto;

import com.spss.reactui.production.dto.OutputModel;
import com.spss.reactui.production.dto.UserPromptSymbolItemModel;

import java.util.ArrayList;

public class ProductionJobModel {

    private boolean mUnicode;
    private boolean mPrint;
    private boolean mCodepageSyntaxFiles;
    private String mSyntaxFormat;
    private String mSyntaxErrorHandling;
    private String mCharset;
    private String mLanguage;
    private String mCountry;
    private ArrayList<String> mSyntaxFileNames = new ArrayList<>();
    private OutputModel mOutput;
    private ArrayList<UserPromptSymbolItemModel> mSymbols = new ArrayList<>();

    public boolean getUnicode() {
        return mUnicode;
    }

    public void setUnicode(boolean unicode) {
        mUnicode = unicode;
    }

    public boolean getPrint() {
        return mPrint;
    }

    public void setPrint(boolean print) {
        mPrint = print;
    }

    public boolean getCodepageSyntaxFiles() {
        return mCodepageSyntaxFiles;
    }

    public void setCodepageSyntaxFiles(boolean codepageSyntaxFiles) {
        mCodepageSyntaxFiles = codepageSyntaxFiles;
    }

    public String getSyntaxFormat() {
        return mSyntaxFormat;
    }

    public void setSyntaxFormat(String syntaxFormat) {
        mSyntaxFormat = syntaxFormat;
    }

    public String getSyntaxErrorHandling() {
        return mSyntaxErrorHandling;
    }

    public void setSyntaxErrorHandling(String syntaxErrorHandling) {
        mSyntaxErrorHandling = syntaxErrorHandling;
    }

    public String getCharset() {
        return mCharset;
    }

    public void setCharset(String charset) {
        mCharset = charset;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public ArrayList<String> getSyntaxFileNames() {
        return mSyntaxFileNames;
    }

    public void setSyntaxFileNames(ArrayList<String> syntaxFileNames) {
        mSyntaxFileNames = syntaxFileNames;
    }

    public OutputModel getOutput() {
        return mOutput;
    }

    public void setOutput(OutputModel output) {
        mOutput = output;
    }

    public ArrayList<UserPromptSymbolItemModel> getSymbols() {
        return mSymbols;
    }

    public void setSymbols(ArrayList<UserPromptSymbolItemModel> symbols) {
        mSymbols = symbols;
    }
}
