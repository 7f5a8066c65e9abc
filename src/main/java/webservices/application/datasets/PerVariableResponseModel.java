/*
 * Holds one date variable's trends settings: the Use and Predict bounds as doubles, its data
 * source index, a type string and a periodicity. GetTrendsInfoResponse fills it through the
 * package-private setters, so code outside the package can only read it through the public
 * annotated getters.
 */
package webservices.application.datasets;

import io.swagger.annotations.ApiModelProperty;

public class PerVariableResponseModel {

    /**
     * These four bound fields have package access, unlike the private fields below, so other
     * classes in the package can also set them directly.
     */
    double mUseLo;
    double mUseHi;
    double mPredLo;
    double mPredHi;
    private int mIndex;
    private String mType;
    private int mPeriodicity;

    @ApiModelProperty(value = "Retrieves the UseLo value of the given date var.")
    public double getUseLo() {
        return mUseLo;
    }

    /**
     * The parameter has the same name as the field, so this.mUseLo is needed to reach the field.
     */
    void setUseLo(double mUseLo) {
        this.mUseLo = mUseLo;
    }

    @ApiModelProperty(value = "Retrieves the UseHi value of the given date var.")
    public double getUseHi() {
        return mUseHi;
    }

    void setUseHi(double mUseHi) {
        this.mUseHi = mUseHi;
    }

    @ApiModelProperty(value = "Retrieves the Predictor Low value of the given date var.")
    public double getPredLo() {
        return mPredLo;
    }

    void setPredLo(double mPredLo) {
        this.mPredLo = mPredLo;
    }

    @ApiModelProperty(value = "Retrieves the Predictor High value of the given date var.")
    public double getPredHi() {
        return mPredHi;
    }

    void setPredHi(double mPredHi) {
        this.mPredHi = mPredHi;
    }

    @ApiModelProperty(value = "Retrieves the data source index of the given date var.")
    public int getIndex() {
        return mIndex;
    }

    void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    @ApiModelProperty(value = "Returns a string representing the indicated period.")
    public String getType() {
        return mType;
    }

    void setType(String mType) {
        this.mType = mType;
    }

    @ApiModelProperty(value = "Returns the date var periodicity at the given index.")
    public int getPeriodicity() {
        return mPeriodicity;
    }

    void setPeriodicity(int mPeriodicity) {
        this.mPeriodicity = mPeriodicity;
    }
}
