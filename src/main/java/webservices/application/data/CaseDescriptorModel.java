/*
 * Holds every setting of a CaseDescriptor in a plain getter/setter bean so the web layer can carry
 * it. The copying constructor reads all settings from an existing CaseDescriptor, and
 * generateCaseDescriptor writes them all into a new one, so the two form a round trip. The
 * no-argument constructor keeps the declared defaults, which setters can then overwrite. Several
 * accessor names differ from their field names (getIsTabDelimited reads mIsTabDelim), so property
 * names taken from accessors are not the field names. toString prints every field.
 */
package webservices.application.data;

import com.spss.java_client.core.documents.data.data_access.text.CaseDescriptor;

import java.util.ArrayList;

public class CaseDescriptorModel {
    //------------------------------------------------------
    // CASE DESCRIPTOR VARIABLES
    //------------------------------------------------------
    private boolean mIsReadFromTPF = false;
    /**
     * This is a boxed Boolean, unlike the other flags, so it can hold null if set that way through
     * setIsLineACase. generateCaseDescriptor passes it on unchanged.
     */
    private Boolean mIsLineACase = true;
    /**
     * These defaults of 1 apply only to a model made with the no-argument constructor, because the
     * copying constructor overwrites every default.
     */
    private int mNumLinesRepresentCase = 1;
    private int mNumVarsRepresentCase = 1;
    private int mCaseStartLineNumber = 1;

    // Delimited
    private String mOtherDelimiter;
    /**
     * The delimiter and qualifier strings are stored and copied as given. Nothing here ties them
     * to mIsOtherDelim or mIsOtherQualifier.
     */
    private String mOtherQualifier;
    private int mVarsStartLineNumber;
    private boolean mHasVarsAtTopOfFile;
    /**
     * Each delimiter and qualifier choice is an independent boolean, so several can be true at
     * once. This class enforces no single choice.
     */
    private boolean mIsTabDelim;
    private boolean mIsCommaDelim;
    private boolean mIsSpaceDelim;
    private boolean mIsSemiColonDelim;
    private boolean mIsOtherDelim;
    private boolean mIsSingleQuoteQualifier;
    private boolean mIsDoubleQuoteQualifier;
    private boolean mIsOtherQualifier;

    // Fixed width
    private boolean mIsFixedWidth;

    // Cache settings
    private boolean mCacheData = true;

    /**
     * The constructor assigns this list reference as received and generateCaseDescriptor passes it
     * on as is. This class never makes a copy of its own, and it is null after the no-argument
     * constructor.
     */
    private ArrayList<Integer> mCutPoints;

    // Case Input Settings
    private boolean mIsAllCases = true;

    // Length 1000
    private boolean mIsFirstNumCases;
    /**
     * Paired with mIsFirstNumCases. The count of 1000 is kept and copied even when that flag is
     * false.
     */
    private int mFirstNumCases = 1000;

    // Length 10%
    private boolean mIsRandomPercentageCases;
    /**
     * A whole-number percentage, 10 by default. Being an int, it cannot carry a value such as
     * 12.5.
     */
    private int mRandomPercentageCases = 10;

    /**
     * Copied from and to the descriptor's TPF-modified flag under a different name.
     */
    private boolean mIsTPFChanged;
    private boolean mNoNewLineMode = false;
    private boolean mStripLeadingSpaces = false;
    private boolean mStripTrailingSpaces = false;
    private boolean mDecimalSymbolIsPeriod = true;
    /**
     * A double, 95 by default, so a fractional threshold such as 97.5 survives the round trip,
     * unlike the int percentage above.
     */
    private double mPercentageOfValuesToDetermineType = 95;

    /**
     * Defaults to -1 and is copied through unchanged in both directions.
     */
    private int mLinesToScanForDataFormat = -1;

    /**
     * This field has package access, unlike the others, so classes in webservices.application.data
     * can change it without calling setCacheDataLocally.
     */
    boolean mCacheDataLocally = true;

    /**
     * Keeps every declared default. mOtherDelimiter, mOtherQualifier and mCutPoints start as null,
     * mIsLineACase starts true, and unset ints start at 0 (for example mVarsStartLineNumber).
     */
    public CaseDescriptorModel() {
    }

    /**
     * Overwrites every field from caseDescriptor, so none of the declared defaults remain. A null
     * argument throws NullPointerException at the first call.
     */
    public CaseDescriptorModel(CaseDescriptor caseDescriptor) {
        mIsReadFromTPF = caseDescriptor.isReadFromTPF();
        mIsLineACase = caseDescriptor.isLineACase();
        mNumLinesRepresentCase = caseDescriptor.getNumLinesRepresentCase();
        mNumVarsRepresentCase = caseDescriptor.getNumVarsRepresentCase();
        mCaseStartLineNumber = caseDescriptor.getCaseStartLineNumber();
        mOtherDelimiter = caseDescriptor.getOtherDelimiter();
        mOtherQualifier = caseDescriptor.getOtherQualifier();
        mVarsStartLineNumber = caseDescriptor.getVarsStartLineNumber();
        mHasVarsAtTopOfFile = caseDescriptor.hasVarsAtTopOfFile();
        mIsTabDelim = caseDescriptor.isTabDelim();
        mIsCommaDelim = caseDescriptor.isCommaDelim();
        mIsSpaceDelim = caseDescriptor.isSpaceDelim();
        mIsSemiColonDelim = caseDescriptor.isSemiColonDelim();
        mIsOtherDelim = caseDescriptor.isOtherDelim();
        mIsSingleQuoteQualifier = caseDescriptor.isSingleQuoteQualifier();
        mIsDoubleQuoteQualifier = caseDescriptor.isDoubleQuoteQualifier();
        mIsOtherQualifier = caseDescriptor.isOtherQualifier();
        mIsFixedWidth = caseDescriptor.isFixedWidth();
        // The descriptor's isDataCached value is kept as mCacheData and later written back through
        // setCacheData.
        mCacheData = caseDescriptor.isDataCached();
        mCutPoints = caseDescriptor.getCutPoints();
        mIsAllCases = caseDescriptor.isAllCases();
        mIsFirstNumCases = caseDescriptor.isFirstNumCases();
        mFirstNumCases = caseDescriptor.getFirstNumCases();
        mIsRandomPercentageCases = caseDescriptor.isRandomPercentageCases();
        mRandomPercentageCases = caseDescriptor.getRandomPercentageCases();
        // isTPFModified is stored as mIsTPFChanged. generateCaseDescriptor returns it through
        // setTPFModified, keeping the round trip symmetric.
        mIsTPFChanged = caseDescriptor.isTPFModified();
        mNoNewLineMode = caseDescriptor.isNoNewLineMode();
        mStripLeadingSpaces = caseDescriptor.isStripLeadingSpaces();
        mStripTrailingSpaces = caseDescriptor.isStripTrailingSpaces();
        mDecimalSymbolIsPeriod = caseDescriptor.isDecimalSymbolPeriod();
        mPercentageOfValuesToDetermineType = caseDescriptor.getPercentageOfValuesToDetermineType();
        mLinesToScanForDataFormat = caseDescriptor.getLinesToScanForDataFormat();
        mCacheDataLocally = caseDescriptor.isCacheDataLocally();
    }

    /**
     * Creates a new CaseDescriptor on every call and applies each field through a setter. The
     * result therefore reflects this model's values on top of whatever CaseDescriptor's own
     * constructor sets.
     */
    public CaseDescriptor generateCaseDescriptor() {
        CaseDescriptor caseDescriptor = new CaseDescriptor();

        // This is the only setting read through its getter rather than the field. getIsReadFromTPF
        // just returns the field, so the value is the same.
        caseDescriptor.setIsReadFromTPF(getIsReadFromTPF());
        caseDescriptor.setIsLineACase(mIsLineACase);
        caseDescriptor.setNumLinesRepresentCase(mNumLinesRepresentCase);
        caseDescriptor.setNumVarsRepresentCase(mNumVarsRepresentCase);
        caseDescriptor.setCaseStartLineNumber(mCaseStartLineNumber);
        caseDescriptor.setOtherDelimiter(mOtherDelimiter);
        caseDescriptor.setOtherQualifier(mOtherQualifier);
        caseDescriptor.setVarsStartLineNumber(mVarsStartLineNumber);
        // mHasVarsAtTopOfFile goes to setVarsAtTopOfFile. Keep the names aligned by hand when
        // adding settings, because nothing checks the pairing.
        caseDescriptor.setVarsAtTopOfFile(mHasVarsAtTopOfFile);
        caseDescriptor.setIsTabDelim(mIsTabDelim);
        caseDescriptor.setIsCommaDelim(mIsCommaDelim);
        caseDescriptor.setIsSpaceDelim(mIsSpaceDelim);
        caseDescriptor.setIsSemiColonDelim(mIsSemiColonDelim);
        caseDescriptor.setIsOtherDelim(mIsOtherDelim);
        caseDescriptor.setIsSingleQuoteQualifier(mIsSingleQuoteQualifier);
        caseDescriptor.setIsDoubleQuoteQualifier(mIsDoubleQuoteQualifier);
        caseDescriptor.setIsOtherQualifier(mIsOtherQualifier);
        caseDescriptor.setIsFixedWidth(mIsFixedWidth);
        caseDescriptor.setCacheData(mCacheData);
        caseDescriptor.setCutPoints(mCutPoints);
        caseDescriptor.setIsAllCases(mIsAllCases);
        caseDescriptor.setIsFirstNumCases(mIsFirstNumCases);
        caseDescriptor.setFirstNumCases(mFirstNumCases);
        caseDescriptor.setIsRandomPercentageCases(mIsRandomPercentageCases);
        caseDescriptor.setRandomPercentageCases(mRandomPercentageCases);
        caseDescriptor.setTPFModified(mIsTPFChanged);
        caseDescriptor.setNoNewLineMode(mNoNewLineMode);
        caseDescriptor.setStripLeadingSpaces(mStripLeadingSpaces);
        caseDescriptor.setStripTrailingSpaces(mStripTrailingSpaces);
        caseDescriptor.setIsDecimalSymbolPeriod(mDecimalSymbolIsPeriod);
        caseDescriptor.setPercentageOfValuesToDetermineType(mPercentageOfValuesToDetermineType);
        caseDescriptor.setLinesToScanForDataFormat(mLinesToScanForDataFormat);
        caseDescriptor.setCacheDataLocally(mCacheDataLocally);

        return caseDescriptor;
    }

    public boolean getIsReadFromTPF() {
        return mIsReadFromTPF;
    }

    public void setIsReadFromTPF(boolean mIsReadFromTPF) {
        this.mIsReadFromTPF = mIsReadFromTPF;
    }

    /**
     * Returns the boxed value. A caller that unboxes it gets a NullPointerException when null was
     * stored.
     */
    public Boolean getIsLineACase() {
        return mIsLineACase;
    }

    public void setIsLineACase(Boolean mIsLineACase) {
        this.mIsLineACase = mIsLineACase;
    }

    public int getNumLinesRepresentCase() {
        return mNumLinesRepresentCase;
    }

    public void setNumLinesRepresentCase(int mNumLinesRepresentCase) {
        this.mNumLinesRepresentCase = mNumLinesRepresentCase;
    }

    public int getNumVarsRepresentCase() {
        return mNumVarsRepresentCase;
    }

    public void setNumVarsRepresentCase(int mNumVarsRepresentCase) {
        this.mNumVarsRepresentCase = mNumVarsRepresentCase;
    }

    public int getCaseStartLineNumber() {
        return mCaseStartLineNumber;
    }

    public void setCaseStartLineNumber(int mCaseStartLineNumber) {
        this.mCaseStartLineNumber = mCaseStartLineNumber;
    }

    public String getOtherDelimiter() {
        return mOtherDelimiter;
    }

    public void setOtherDelimiter(String mOtherDelimiter) {
        this.mOtherDelimiter = mOtherDelimiter;
    }

    public String getOtherQualifier() {
        return mOtherQualifier;
    }

    public void setOtherQualifier(String mOtherQualifier) {
        this.mOtherQualifier = mOtherQualifier;
    }

    public int getVarsStartLineNumber() {
        return mVarsStartLineNumber;
    }

    public void setVarsStartLineNumber(int mVarsStartLineNumber) {
        this.mVarsStartLineNumber = mVarsStartLineNumber;
    }

    public boolean getHasVarsAtTopOfFile() {
        return mHasVarsAtTopOfFile;
    }

    public void setHasVarsAtTopOfFile(boolean mHasVarsAtTopOfFile) {
        this.mHasVarsAtTopOfFile = mHasVarsAtTopOfFile;
    }

    /**
     * This accessor and the other delimiter accessors end in Delimited while their fields end in
     * Delim. Renaming either one changes the derived property name.
     */
    public boolean getIsTabDelimited() {
        return mIsTabDelim;
    }

    public void setIsTabDelimited(boolean mIsTabDelim) {
        this.mIsTabDelim = mIsTabDelim;
    }

    public boolean getIsCommaDelimited() {
        return mIsCommaDelim;
    }

    public void setIsCommaDelimited(boolean mIsCommaDelim) {
        this.mIsCommaDelim = mIsCommaDelim;
    }

    public boolean getIsSpaceDelimited() {
        return mIsSpaceDelim;
    }

    public void setIsSpaceDelimited(boolean mIsSpaceDelim) {
        this.mIsSpaceDelim = mIsSpaceDelim;
    }

    public boolean getIsSemiColonDelimited() {
        return mIsSemiColonDelim;
    }

    public void setIsSemiColonDelimited(boolean mIsSemiColonDelim) {
        this.mIsSemiColonDelim = mIsSemiColonDelim;
    }

    public boolean getIsOtherDelimited() {
        return mIsOtherDelim;
    }

    public void setIsOtherDelimited(boolean mIsOtherDelim) {
        this.mIsOtherDelim = mIsOtherDelim;
    }

    public boolean getIsSingleQuoteQualifier() {
        return mIsSingleQuoteQualifier;
    }

    public void setIsSingleQuoteQualifier(boolean mIsSingleQuoteQualifier) {
        this.mIsSingleQuoteQualifier = mIsSingleQuoteQualifier;
    }

    public boolean getIsDoubleQuoteQualifier() {
        return mIsDoubleQuoteQualifier;
    }

    public void setIsDoubleQuoteQualifier(boolean mIsDoubleQuoteQualifier) {
        this.mIsDoubleQuoteQualifier = mIsDoubleQuoteQualifier;
    }

    public boolean getIsOtherQualifier() {
        return mIsOtherQualifier;
    }

    public void setIsOtherQualifier(boolean mIsOtherQualifier) {
        this.mIsOtherQualifier = mIsOtherQualifier;
    }

    public boolean getIsFixedWidth() {
        return mIsFixedWidth;
    }

    public void setIsFixedWidth(boolean mIsFixedWidth) {
        this.mIsFixedWidth = mIsFixedWidth;
    }

    /**
     * A separate flag from mCacheDataLocally, and each one is copied on its own.
     */
    public boolean getCacheData() {
        return mCacheData;
    }

    public void setCacheData(boolean mCacheData) {
        this.mCacheData = mCacheData;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this model's cut points.
     */
    public ArrayList<Integer> getCutPoints() {
        return mCutPoints;
    }

    /**
     * Keeps the caller's list without copying it.
     */
    public void setCutPoints(ArrayList<Integer> mCutPoints) {
        this.mCutPoints = mCutPoints;
    }

    public boolean getIsAllCases() {
        return mIsAllCases;
    }

    public void setIsAllCases(boolean mIsAllCases) {
        this.mIsAllCases = mIsAllCases;
    }

    public boolean getIsFirstNumCases() {
        return mIsFirstNumCases;
    }

    public void setIsFirstNumCases(boolean mIsFirstNumCases) {
        this.mIsFirstNumCases = mIsFirstNumCases;
    }

    public int getFirstNumCases() {
        return mFirstNumCases;
    }

    public void setFirstNumCases(int mFirstNumCases) {
        this.mFirstNumCases = mFirstNumCases;
    }

    public boolean getIsRandomPercentageCases() {
        return mIsRandomPercentageCases;
    }

    public void setIsRandomPercentageCases(boolean mIsRandomPercentageCases) {
        this.mIsRandomPercentageCases = mIsRandomPercentageCases;
    }

    public int getRandomPercentageCases() {
        return mRandomPercentageCases;
    }

    public void setRandomPercentageCases(int mRandomPercentageCases) {
        this.mRandomPercentageCases = mRandomPercentageCases;
    }

    public boolean getIsTPFChanged() {
        return mIsTPFChanged;
    }

    public void setIsTPFChanged(boolean mIsTPFChanged) {
        this.mIsTPFChanged = mIsTPFChanged;
    }

    public boolean getNoNewLineMode() {
        return mNoNewLineMode;
    }

    public void setNoNewLineMode(boolean mNoNewLineMode) {
        this.mNoNewLineMode = mNoNewLineMode;
    }

    public boolean getStripLeadingSpaces() {
        return mStripLeadingSpaces;
    }

    public void setStripLeadingSpaces(boolean mStripLeadingSpaces) {
        this.mStripLeadingSpaces = mStripLeadingSpaces;
    }

    public boolean getStripTrailingSpaces() {
        return mStripTrailingSpaces;
    }

    public void setStripTrailingSpaces(boolean mStripTrailingSpaces) {
        this.mStripTrailingSpaces = mStripTrailingSpaces;
    }

    public boolean getDecimalSymbolIsPeriod() {
        return mDecimalSymbolIsPeriod;
    }

    public void setDecimalSymbolIsPeriod(boolean mDecimalSymbolIsPeriod) {
        this.mDecimalSymbolIsPeriod = mDecimalSymbolIsPeriod;
    }

    public double getPercentageOfValuesToDetermineType() {
        return mPercentageOfValuesToDetermineType;
    }

    public void setPercentageOfValuesToDetermineType(double mPercentageOfValuesToDetermineType) {
        this.mPercentageOfValuesToDetermineType = mPercentageOfValuesToDetermineType;
    }

    public int getLinesToScanForDataFormat() {
        return mLinesToScanForDataFormat;
    }

    public void setLinesToScanForDataFormat(int mLinesToScanForDataFormat) {
        this.mLinesToScanForDataFormat = mLinesToScanForDataFormat;
    }

    public boolean getCacheDataLocally() {
        return mCacheDataLocally;
    }

    public void setCacheDataLocally(boolean mCacheDataLocally) {
        this.mCacheDataLocally = mCacheDataLocally;
    }

    /**
     * Prints all fields in declaration order. Strings are wrapped in single quotes, and mCutPoints
     * prints through the list's own toString, or as null.
     */
    @Override
    public String toString() {
        return "CaseDescriptorModel{" +
                "mIsReadFromTPF=" + mIsReadFromTPF +
                ", mIsLineACase=" + mIsLineACase +
                ", mNumLinesRepresentCase=" + mNumLinesRepresentCase +
                ", mNumVarsRepresentCase=" + mNumVarsRepresentCase +
                ", mCaseStartLineNumber=" + mCaseStartLineNumber +
                ", mOtherDelimiter='" + mOtherDelimiter + '\'' +
                ", mOtherQualifier='" + mOtherQualifier + '\'' +
                ", mVarsStartLineNumber=" + mVarsStartLineNumber +
                ", mHasVarsAtTopOfFile=" + mHasVarsAtTopOfFile +
                ", mIsTabDelim=" + mIsTabDelim +
                ", mIsCommaDelim=" + mIsCommaDelim +
                ", mIsSpaceDelim=" + mIsSpaceDelim +
                ", mIsSemiColonDelim=" + mIsSemiColonDelim +
                ", mIsOtherDelim=" + mIsOtherDelim +
                ", mIsSingleQuoteQualifier=" + mIsSingleQuoteQualifier +
                ", mIsDoubleQuoteQualifier=" + mIsDoubleQuoteQualifier +
                ", mIsOtherQualifier=" + mIsOtherQualifier +
                ", mIsFixedWidth=" + mIsFixedWidth +
                ", mCacheData=" + mCacheData +
                ", mCutPoints=" + mCutPoints +
                ", mIsAllCases=" + mIsAllCases +
                ", mIsFirstNumCases=" + mIsFirstNumCases +
                ", mFirstNumCases=" + mFirstNumCases +
                ", mIsRandomPercentageCases=" + mIsRandomPercentageCases +
                ", mRandomPercentageCases=" + mRandomPercentageCases +
                ", mIsTPFChanged=" + mIsTPFChanged +
                ", mNoNewLineMode=" + mNoNewLineMode +
                ", mStripLeadingSpaces=" + mStripLeadingSpaces +
                ", mStripTrailingSpaces=" + mStripTrailingSpaces +
                ", mDecimalSymbolIsPeriod=" + mDecimalSymbolIsPeriod +
                ", mPercentageOfValuesToDetermineType=" + mPercentageOfValuesToDetermineType +
                ", mLinesToScanForDataFormat=" + mLinesToScanForDataFormat +
                ", mCacheDataLocally=" + mCacheDataLocally +
                '}';
    }
}
