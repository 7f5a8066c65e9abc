/*
 * Holds one dataset variable's dictionary properties for JSON transfer through Jackson. An
 * instance starts empty, is copied from another model, or is converted from an ISpssVariable; the
 * conversion turns enums into names or ints, flattens the format into a VariableFormatModel, and
 * packs missing values into a four-slot array. Value labels stay keyed by OBS, with custom key
 * serializers for JSON.
 */
package webservices.models;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.spss.java_client.core.documents.data.dictionary.DisplayAlignment;
import com.spss.java_client.core.documents.data.dictionary.ISpssVariable;
import com.spss.java_client.core.documents.data.dictionary.MeasurementLevel;
import com.spss.java_client.core.documents.data.dictionary.OBS;
import com.spss.java_client.core.documents.data.dictionary.Role;
import com.spss.java_client.core.documents.data.dictionary.SPSS_Format;
import com.spss.java_client.core.documents.data.dictionary.value_labels.IValueLabelMap;

import java.util.TreeMap;

import webservices.application.datasets.VariableFormatModel;
import webservices.serializers.OBSDeserializer;
import webservices.serializers.OBSSerializer;

public class VariableModel {
	private String name;
	private String label;
	private Short columnWidth;
	private Short type;
	private String role;
	private String measurementLevel;
	private Integer alignment;
	private VariableFormatModel format;
	/**
	 * Layout set by the ISpssVariable constructor: index 0 holds the rule's value, and indexes 1
	 * to 3 hold up to three missing values, with null in any empty slot.
	 */
	private Object[] missingValues;
	/**
	 * JSON object keys must be strings, so these classes convert each OBS key to text and back.
	 */
	@JsonSerialize(keyUsing = OBSSerializer.class)
	@JsonDeserialize(keyUsing = OBSDeserializer.class)
	private TreeMap<OBS, String> valueLabels;
	
	public VariableModel() {
		
	}
	
	/**
	 * Shallow copy: the setters store references, so the array, format object and label map are
	 * shared with the source model.
	 */
	public VariableModel(VariableModel model){
		
		this.setName(model.getName());
		this.setLabel(model.getLabel());
		this.setType(model.getType());
		this.setColumnWidth(model.getColumnWidth());
		this.setRole(model.getRole());
		// Copied through the upper-casing getter, so the copy stores "NOMINAL" where the source
		// stored "Nominal".
		this.setMeasurementLevel(model.getMeasurementLevel());
		this.setAlignment(model.getAlignment());
		this.setMissingValues(model.getMissingValues());
		this.setFormat(model.getFormat());
		this.setValueLabels(model.getValueLabels());
	}
	
	public VariableModel(ISpssVariable var) {
		
		String name = var.getName();
		
		String label = var.getLabel();
		
		Role role = var.getRole();
		
		MeasurementLevel measurementLevel = var.getMeasurementLevel();
		
		DisplayAlignment alignment = var.getDisplayAlignment();
		
		short columnWidth = var.getDisplayWidth();
		
		short type = var.getType();
		
		SPSS_Format varFormat = var.getFormat();
		
		IValueLabelMap valueLabelMap = var.getValueLabels();
		
		// The three blank OBS objects are filled in by the call below; any left empty become null
		// in the array.
		OBS missing1 = new OBS();
		
		OBS missing2 = new OBS();
		
		OBS missing3 = new OBS();
		
		// missing1 to missing3 are passed in here and read back after the call.
		ISpssVariable.Rule rule = var.getMissingValues(missing1,missing2,missing3);
		
		Object[] missingValues = new Object[4];
		
		missingValues[0] = rule.value();
		
		Object missingVal1;
		Object missingVal2;
		Object missingVal3;
		
		// Type 0 reads each missing value with getNum, and any other type reads it with getString.
		// For example, type 0 with one missing value gives [rule, number, null, null].
		if(type==0){
			missingVal1 = missing1.isEmpty()?null:missing1.getNum();
			missingVal2 = missing2.isEmpty()?null:missing2.getNum();
			missingVal3 = missing3.isEmpty()?null:missing3.getNum();
		}
		else{
			missingVal1 = missing1.isEmpty()?null:missing1.getString();
			missingVal2 = missing2.isEmpty()?null:missing2.getString();
			missingVal3 = missing3.isEmpty()?null:missing3.getString();
		}
		
		missingValues[1] = missingVal1;
		missingValues[2] = missingVal2;
		missingValues[3] = missingVal3;
		
		TreeMap<OBS, String> valueLabels = valueLabelMap.getMap();
		
		this.setName(name);
		this.setLabel(label);
		this.setType(type);
		this.setColumnWidth(columnWidth);
		// Role and measurement level are stored by enum name, while alignment is stored as its int
		// value().
		this.setRole(role.name());
		this.setMeasurementLevel(measurementLevel.name());
		this.setAlignment(alignment.value());
		this.setMissingValues(missingValues);
		
		// The format is reduced to three fields: decimals, the format type's enum name, and width.
		VariableFormatModel formatModel = new VariableFormatModel();
		formatModel.setDecimal(varFormat.getDecimals());
		formatModel.setType(varFormat.getFormatType().name());
		formatModel.setWidth(varFormat.getWidth());
		this.setFormat(formatModel);
		
		this.setValueLabels(valueLabels);
	}


	public TreeMap<OBS, String> getValueLabels() {
		return valueLabels;
	}

	public void setValueLabels(TreeMap<OBS, String> valueLabels) {
		this.valueLabels = valueLabels;
	}

	public Object[] getMissingValues() {
		return missingValues;
	}

	public void setMissingValues(Object[] missingValues) {
		this.missingValues = missingValues;
	}

	public VariableFormatModel getFormat() {
		return format;
	}

	public void setFormat(VariableFormatModel format) {
		this.format = format;
	}

	public Integer getAlignment() {
		return alignment;
	}

	public void setAlignment(Integer alignment) {
		this.alignment = alignment;
	}

	/**
	 * Upper-cases on every read, so JSON output through this getter shows "SCALE" even if "Scale"
	 * was stored; null stays null.
	 */
	public String getMeasurementLevel() {
		if(measurementLevel!=null)
			return measurementLevel.toUpperCase();
		else
			return null;
	}

	public void setMeasurementLevel(String measurementLevel) {
		this.measurementLevel = measurementLevel;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Short getColumnWidth() {
		return columnWidth;
	}

	public void setColumnWidth(Short columnWidth) {
		this.columnWidth = columnWidth;
	}

	public Short getType() {
		return type;
	}

	public void setType(Short type) {
		this.type = type;
	}

	
}
