/*
 * Copies an ITrendsInfo into a response object. The constructor reads the overall date settings
 * and both ends of the Use and Predict ranges, then builds one PerVariableResponseModel per date
 * variable; after that the object is read through getters. Each range end is described by three
 * values: whether it is set, whether it is given by date, and a case number. The package-private
 * getUseVarLo and getUseVarHi wrap the stored per-variable numbers back into OBS values.
 */
package webservices.application.datasets;

import com.spss.java_client.core.documents.data.dictionary.ITrendsInfo;
import com.spss.java_client.core.documents.data.dictionary.OBS;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;

@ApiModel(description = "Response for dataset trends information")
public class GetTrendsInfoResponse {

    /**
     * The constructor overwrites this value, and it then sets the size of mVarInfo and the bounds
     * checked by the asserts.
     */
    private int mDateVarCount = 0;
    private int mStartMajor;
    private int mIncrMinor;

    private boolean mPeriodSet;
    private int mPeriod;

    private boolean mUseLoSet;
    private boolean mUseLoDate;
    private int mUseLoCase;
    private boolean mUseHiSet;
    private boolean mUseHiDate;
    private int mUseHiCase;
    private boolean mPredLoSet;
    private boolean mPredLoDate;
    private int mPredLoCase;
    private boolean mPredHiSet;
    private boolean mPredHiDate;
    private int mPredHiCase;
    private ArrayList<PerVariableResponseModel> mVarInfo;

    /**
     * Every value is read once, here, so later changes to the ITrendsInfo do not show up in this
     * response.
     */
    public GetTrendsInfoResponse(ITrendsInfo pITI) {

        mDateVarCount = pITI.getNDateVars();

        mStartMajor = pITI.getMajorVarStart();
        mIncrMinor = pITI.getMinorIncr();

        mPeriodSet = pITI.getPeriodSet();
        mPeriod = pITI.getPeriod();

        mUseLoSet = pITI.getUseLo();
        mUseLoDate = pITI.getUseLoDate();
        // Each case number is narrowed to int by an explicit cast, so a source value outside the
        // int range is not kept exactly.
        mUseLoCase = (int) pITI.getUseLoCase();

        mUseHiSet = pITI.getUseHi();
        mUseHiDate = pITI.getUseHiDate();
        mUseHiCase = (int) pITI.getUseHiCase();

        mPredLoSet = pITI.getPredLo();
        mPredLoDate = pITI.getPredLoDate();
        mPredLoCase = (int) pITI.getPredLoCase();

        mPredHiSet = pITI.getPredHi();
        mPredHiDate = pITI.getPredHiDate();
        mPredHiCase = (int) pITI.getPredHiCase();

        // The capacity matches the date variable count, and the loop adds exactly that many
        // entries, so list position i holds date variable i.
        mVarInfo = new ArrayList<PerVariableResponseModel>(mDateVarCount);

        for (int i = 0; i < mDateVarCount; i++) {
            PerVariableResponseModel perVarResponse = new PerVariableResponseModel();
            // Only the numeric part of each OBS bound is kept, as a double; getUseVarLo and
            // getUseVarHi later wrap that number in a new OBS.
            perVarResponse.setUseLo(pITI.getUseVarLo(i).getNum());
            perVarResponse.setUseHi(pITI.getUseVarHi(i).getNum());
            perVarResponse.setPredLo(pITI.getPredVarLo(i).getNum());
            perVarResponse.setPredHi(pITI.getPredVarHi(i).getNum());
            perVarResponse.setIndex(pITI.getDateVarDSIndex(i));
            perVarResponse.setType(pITI.getDateVarString(i));
            perVarResponse.setPeriodicity(pITI.getDateVarPeriodicity(i));
            mVarInfo.add(perVarResponse);
        }
    }

    @ApiModelProperty(value = "Number of date variables not incl DATE_.")
    public int getDateVarCount() {
        return mDateVarCount;
    }

    @ApiModelProperty(value = "Starting value for major date variable.")
    public int getStartMajor() {
        return mStartMajor;
    }

    @ApiModelProperty(value = "Increment for minor date variable.")
    public int getIncrMinor() {
        return mIncrMinor;
    }

    @ApiModelProperty(value = "Whether explicitly set overall period.")
    public boolean getPeriodSet() {
        return mPeriodSet;
    }

    @ApiModelProperty(value = "Overall periodicity.")
    public int getPeriod() {
        return mPeriod;
    }

    @ApiModelProperty(value = "Whether a first \"Use\" case.")
    public boolean getUseLoSet() {
        return mUseLoSet;
    }

    @ApiModelProperty(value = "If useLoSet, whether specified by date.")
    public boolean getUseLoDate() {
        return mUseLoDate;
    }

    @ApiModelProperty(value = "If !useLoDate, first \"Use\" case.")
    public int getUseLoCase() {
        return mUseLoCase;
    }

    @ApiModelProperty(value = "Whether a last \"Use\" case.")
    public boolean getUseHiSet() {
        return mUseHiSet;
    }

    @ApiModelProperty(value = "If useHiSet, whether specified by date.")
    public boolean getUseHiDate() {
        return mUseHiDate;
    }

    @ApiModelProperty(value = "If !useHiSet, last \"Use\" case.")
    public int getUseHiCase() {
        return mUseHiCase;
    }

    /**
     * The assert runs only when assertions are enabled; otherwise an out-of-range pWhich fails in
     * mVarInfo.get with IndexOutOfBoundsException. With three date variables, valid values of
     * pWhich are 0 to 2.
     */
    OBS getUseVarLo(int pWhich) {
        assert (pWhich >= 0 && pWhich < mDateVarCount);
        return new OBS(mVarInfo.get(pWhich).getUseLo());
    }

    OBS getUseVarHi(int pWhich) {
        assert (pWhich >= 0 && pWhich < mDateVarCount);
        return new OBS(mVarInfo.get(pWhich).getUseHi());
    }

    @ApiModelProperty(value = "Whether a first \"Predict\" case.")
    public boolean getPredLoSet() {
        return mPredLoSet;
    }

    @ApiModelProperty(value = "If predLoSet, whether specified by date.")
    public boolean getPredLoDate() {
        return mPredLoDate;
    }

    @ApiModelProperty(value = "If !predLoDate, first \"Predict\" case.")
    public int getPredLoCase() {
        return mPredLoCase;
    }

    @ApiModelProperty(value = "Whether a last \"Predict\" case.")
    public boolean getPredHiSet() {
        return mPredHiSet;
    }

    @ApiModelProperty(value = "If predHiSet, whether specified by date.")
    public boolean getPredHiDate() {
        return mPredHiDate;
    }

    @ApiModelProperty(value = "If !predHiDate, last \"Predict\" case.")
    public int getPredHiCase() {
        return mPredHiCase;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this response.
     */
    public ArrayList<PerVariableResponseModel> getVarInfo() {

        return mVarInfo;
    }
}
