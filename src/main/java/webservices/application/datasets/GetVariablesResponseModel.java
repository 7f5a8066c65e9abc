/*
 * Response body for a named array of VariableModel entries with a count and an optional path;
 * DatasetMergeController fills it with an external file's name and path.
 */
package webservices.application.datasets;

import webservices.models.VariableModel;

public class GetVariablesResponseModel {

    /**
     * The length is not derived from the array: callers pass it themselves, as the merge
     * controller does with its size value.
     */
    private int length;
    private VariableModel[] variables;
    private String name;
    private String path;

    /**
     * This is the form DatasetMergeController uses, passing the file's name and path, the variable
     * count and the converted variables.
     */
    public GetVariablesResponseModel(String fileName, String filePath, int length, VariableModel[] vars) {
        setName(fileName);
        setPath(filePath);
        setLength(length);
        setVariables(vars);
    }

    /**
     * Leaves path unset, so getPath returns null. Its argument order also differs from the
     * four-argument constructor, with length first.
     */
    public GetVariablesResponseModel(int length, String fileName, VariableModel[] vars) {
        setLength(length);
        setName(fileName);
        setVariables(vars);
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public VariableModel[] getVariables() {
        return variables;
    }

    public void setVariables(VariableModel[] variables) {
        this.variables = variables;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
