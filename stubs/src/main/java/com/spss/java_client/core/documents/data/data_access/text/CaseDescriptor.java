// Stand-in for the host program's description of how a text file holds its cases.
package com.spss.java_client.core.documents.data.data_access.text;

import java.util.ArrayList;

public class CaseDescriptor {

    private boolean mReadFromTPF;
    private Boolean mLineACase;
    private int mNumLinesRepresentCase;
    private int mNumVarsRepresentCase;
    private int mCaseStartLineNumber;
    private String mOtherDelimiter;
    private String mOtherQualifier;
    private int mVarsStartLineNumber;
    private boolean mVarsAtTopOfFile;
    private boolean mTabDelim;
    private boolean mCommaDelim;
    private boolean mSpaceDelim;
    private boolean mSemiColonDelim;
    private boolean mOtherDelim;
    private boolean mSingleQuoteQualifier;
    private boolean mDoubleQuoteQualifier;
    private boolean mIsOtherQualifier;
    private boolean mFixedWidth;
    private boolean mCacheData;
    private ArrayList<Integer> mCutPoints;
    private boolean mAllCases;
    private boolean mIsFirstNumCases;
    private int mFirstNumCases;
    private boolean mIsRandomPercentageCases;
    private int mRandomPercentageCases;
    private boolean mTPFModified;
    private boolean mNoNewLineMode;
    private boolean mStripLeadingSpaces;
    private boolean mStripTrailingSpaces;
    private boolean mDecimalSymbolPeriod;
    private double mPercentageOfValuesToDetermineType;
    private int mLinesToScanForDataFormat = -1;
    private boolean mCacheDataLocally = true;

    public boolean isReadFromTPF() {
        return mReadFromTPF;
    }

    public void setIsReadFromTPF(boolean value) {
        mReadFromTPF = value;
    }

    public Boolean isLineACase() {
        return mLineACase;
    }

    public void setIsLineACase(Boolean value) {
        mLineACase = value;
    }

    public int getNumLinesRepresentCase() {
        return mNumLinesRepresentCase;
    }

    public void setNumLinesRepresentCase(int value) {
        mNumLinesRepresentCase = value;
    }

    public int getNumVarsRepresentCase() {
        return mNumVarsRepresentCase;
    }

    public void setNumVarsRepresentCase(int value) {
        mNumVarsRepresentCase = value;
    }

    public int getCaseStartLineNumber() {
        return mCaseStartLineNumber;
    }

    public void setCaseStartLineNumber(int value) {
        mCaseStartLineNumber = value;
    }

    public String getOtherDelimiter() {
        return mOtherDelimiter;
    }

    public void setOtherDelimiter(String value) {
        mOtherDelimiter = value;
    }

    public String getOtherQualifier() {
        return mOtherQualifier;
    }

    public void setOtherQualifier(String value) {
        mOtherQualifier = value;
    }

    public int getVarsStartLineNumber() {
        return mVarsStartLineNumber;
    }

    public void setVarsStartLineNumber(int value) {
        mVarsStartLineNumber = value;
    }

    public boolean hasVarsAtTopOfFile() {
        return mVarsAtTopOfFile;
    }

    public void setVarsAtTopOfFile(boolean value) {
        mVarsAtTopOfFile = value;
    }

    public boolean isTabDelim() {
        return mTabDelim;
    }

    public void setIsTabDelim(boolean value) {
        mTabDelim = value;
    }

    public boolean isCommaDelim() {
        return mCommaDelim;
    }

    public void setIsCommaDelim(boolean value) {
        mCommaDelim = value;
    }

    public boolean isSpaceDelim() {
        return mSpaceDelim;
    }

    public void setIsSpaceDelim(boolean value) {
        mSpaceDelim = value;
    }

    public boolean isSemiColonDelim() {
        return mSemiColonDelim;
    }

    public void setIsSemiColonDelim(boolean value) {
        mSemiColonDelim = value;
    }

    public boolean isOtherDelim() {
        return mOtherDelim;
    }

    public void setIsOtherDelim(boolean value) {
        mOtherDelim = value;
    }

    public boolean isSingleQuoteQualifier() {
        return mSingleQuoteQualifier;
    }

    public void setIsSingleQuoteQualifier(boolean value) {
        mSingleQuoteQualifier = value;
    }

    public boolean isDoubleQuoteQualifier() {
        return mDoubleQuoteQualifier;
    }

    public void setIsDoubleQuoteQualifier(boolean value) {
        mDoubleQuoteQualifier = value;
    }

    public boolean isOtherQualifier() {
        return mIsOtherQualifier;
    }

    public void setIsOtherQualifier(boolean value) {
        mIsOtherQualifier = value;
    }

    public boolean isFixedWidth() {
        return mFixedWidth;
    }

    public void setIsFixedWidth(boolean value) {
        mFixedWidth = value;
    }

    public boolean isDataCached() {
        return mCacheData;
    }

    public void setCacheData(boolean value) {
        mCacheData = value;
    }

    public ArrayList<Integer> getCutPoints() {
        return mCutPoints;
    }

    public void setCutPoints(ArrayList<Integer> value) {
        mCutPoints = value;
    }

    public boolean isAllCases() {
        return mAllCases;
    }

    public void setIsAllCases(boolean value) {
        mAllCases = value;
    }

    public boolean isFirstNumCases() {
        return mIsFirstNumCases;
    }

    public void setIsFirstNumCases(boolean value) {
        mIsFirstNumCases = value;
    }

    public int getFirstNumCases() {
        return mFirstNumCases;
    }

    public void setFirstNumCases(int value) {
        mFirstNumCases = value;
    }

    public boolean isRandomPercentageCases() {
        return mIsRandomPercentageCases;
    }

    public void setIsRandomPercentageCases(boolean value) {
        mIsRandomPercentageCases = value;
    }

    public int getRandomPercentageCases() {
        return mRandomPercentageCases;
    }

    public void setRandomPercentageCases(int value) {
        mRandomPercentageCases = value;
    }

    public boolean isTPFModified() {
        return mTPFModified;
    }

    public void setTPFModified(boolean value) {
        mTPFModified = value;
    }

    public boolean isNoNewLineMode() {
        return mNoNewLineMode;
    }

    public void setNoNewLineMode(boolean value) {
        mNoNewLineMode = value;
    }

    public boolean isStripLeadingSpaces() {
        return mStripLeadingSpaces;
    }

    public void setStripLeadingSpaces(boolean value) {
        mStripLeadingSpaces = value;
    }

    public boolean isStripTrailingSpaces() {
        return mStripTrailingSpaces;
    }

    public void setStripTrailingSpaces(boolean value) {
        mStripTrailingSpaces = value;
    }

    public boolean isDecimalSymbolPeriod() {
        return mDecimalSymbolPeriod;
    }

    public void setIsDecimalSymbolPeriod(boolean value) {
        mDecimalSymbolPeriod = value;
    }

    public double getPercentageOfValuesToDetermineType() {
        return mPercentageOfValuesToDetermineType;
    }

    public void setPercentageOfValuesToDetermineType(double value) {
        mPercentageOfValuesToDetermineType = value;
    }

    public int getLinesToScanForDataFormat() {
        return mLinesToScanForDataFormat;
    }

    public void setLinesToScanForDataFormat(int value) {
        mLinesToScanForDataFormat = value;
    }

    public boolean isCacheDataLocally() {
        return mCacheDataLocally;
    }

    public void setCacheDataLocally(boolean value) {
        mCacheDataLocally = value;
    }
}
