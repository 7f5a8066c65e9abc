/*
 * Carries a list of user prompt symbols plus an operation code for setting them. The code's
 * meaning is not defined here; both values pass through unchanged.
 */
package webservices.models.production;

import com.spss.reactui.production.dto.UserPromptSymbolItemModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;

@ApiModel(value = "SetUserSymbolsModel", description = "Set user symbols model")
public class SetUserSymbolsModel
{

    /**
     * Defaults to 0 when omitted, the only documented-required property here.
     */
    private int mOperation;
    /**
     * Declared as a concrete ArrayList and kept by reference; null until setSymbols runs.
     */
    private ArrayList<UserPromptSymbolItemModel> mSymbols;

    @ApiModelProperty(required = true, value = "Operation")
    public int getOperation()
    {
        return mOperation;
    }

    public void setOperation(int operation)
    {
        this.mOperation = operation;
    }

    /**
     * Has no Swagger annotation, so the symbol list is not marked required.
     */
    public ArrayList<UserPromptSymbolItemModel> getSymbols() {
        return mSymbols;
    }

    public void setSymbols(ArrayList<UserPromptSymbolItemModel> symbols) {
        this.mSymbols = symbols;
    }
}
