/*
 * Response wrapper for a named array of VariableInfoModel entries and a length, each set through
 * its setter from the constructor.
 */
package webservices.application.datasets;

import webservices.models.VariableInfoModel;

public class GetVariablesInfoStatsResponseModel {

    /**
     * The length is stored as passed and is not compared with the array, so the caller must supply
     * a count that matches.
     */
    private int length;
    private VariableInfoModel[] variableInfos;
    private String name;

    public GetVariablesInfoStatsResponseModel(int length, String fileName, VariableInfoModel[] variableInfos) {
        setLength(length);
        setName(fileName);
        setVariables(variableInfos);
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * The property is named variables by this getter and setter, not variableInfos like the field.
     */
    public VariableInfoModel[] getVariables() {
        return variableInfos;
    }

    public void setVariables(VariableInfoModel[] variableInfos) {
        this.variableInfos = variableInfos;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
