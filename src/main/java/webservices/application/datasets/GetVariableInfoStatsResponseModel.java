/*
 * Response wrapper for a single VariableInfoModel; the constructor passes the value through
 * setVariableInfo and keeps the given reference.
 */
package webservices.application.datasets;

import webservices.models.VariableInfoModel;

public class GetVariableInfoStatsResponseModel {

    private VariableInfoModel variableInfo;

    public GetVariableInfoStatsResponseModel(VariableInfoModel varInfo) {
        setVariableInfo(varInfo);
    }

    public VariableInfoModel getVariableInfo() {
        return variableInfo;
    }

    public void setVariableInfo(VariableInfoModel variableInfo) {
        this.variableInfo = variableInfo;
    }

}
