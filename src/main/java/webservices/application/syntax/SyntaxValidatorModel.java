/*
 * Holds the request body for /syntax/validator: an expression, a new variable name, a string flag
 * and a numeric validator type. Accessor names differ from field names; for example, setVarName
 * writes mNewVarName.
 */
package webservices.application.syntax;

import io.swagger.annotations.ApiModelProperty;

public class SyntaxValidatorModel {
  
  private String mExpression;
  private String mNewVarName;
  private boolean mIsStringVar;
  /**
   * The field is a primitive int, so a body that never sets it leaves 0, which the annotation on
   * getType lists as COMPUTE.
   */
  private int mType;
  
  public void setExpression(String expression)
  {
    mExpression = expression;
  }
  
  public String getExpression()
  {
    return mExpression;
  }
  
  public void setVarName(String var)
  {
    mNewVarName = var;
  }
  
  public String getVarName()
  {
    return mNewVarName;
  }
  
  public void setIsString(boolean str)
  {
    mIsStringVar = str;
  }
  
  public boolean getIsString()
  {
    return mIsStringVar;
  }
  
  public void setType(int type)
  {
    mType = type;
  }

  /**
   * required applies only to the generated API description; since the field is an int, it can
   * never be null.
   */
  @ApiModelProperty(required = true, value = "The Validator type. Value is: 0-COMPUTE,1-PCOMPUTE,2-COMPUTE_WITH_TIME,3-COMPUTE_WITH_VAR,4-IF,5-GENERAL", allowableValues = "0-COMPUTE,1-PCOMPUTE,2-COMPUTE_WITH_TIME,3-COMPUTE_WITH_VAR,4-IF,5-GENERAL") 
  public int getType()
  {
    return mType;
  }
}
