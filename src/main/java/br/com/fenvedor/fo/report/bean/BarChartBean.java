package br.com.fenvedor.fo.report.bean;

import java.io.Serializable;

/**
 * Input for the chart tags; the same bean feeds both the bar and the pie chart. Each entry of
 * values is paired by index with the entry of indentifiers, so indentifiers must be at least as
 * long as values.
 */
public class BarChartBean implements Serializable {
    
    /**
     * Before rendering this is the temp file suffix. A successful chart run replaces it with the
     * absolute path of the written PNG.
     */
    private String file;
    private String title;
    private String XAxis;
    private String YAxis;
    private double[] values;
    private String[] indentifiers;
    /**
     * Passed to the chart writer as the image width in pixels, while width is passed as the image
     * height.
     */
    private int length;
    private int width;

    /**
     * This method gets the length
     * @return int
     */
    public int getLong() {
        return length;
    }

    /**
     * This method sets the length
     * @param value int
     */
    public void setLong(int value) {
        this.length = value;
    }

    /**
     * This method gets the width
     * @return int
     */
    public int getWidth() {
        return width;
    }

    /**
     * This method sets the width
     * @param value int
     */
    public void setWidth(int value) {
        this.width = value;
    }

    /**
     * This method gets the file
     * @return String
     */
    public String getFile() {
        return file;
    }

    /**
     * This method sets the file
     * @param value String
     */
    public void setFile(String value) {
        this.file = value;
    }

    /**
     * This method gets the title
     * @return String
     */
    public String getTitle() {
        return title;
    }

    /**
     * This method sets the title
     * @param value String
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * This method gets the XAxis
     * @return String
     */
    public String getXAxis() {
        return XAxis;
    }

    /**
     * This method sets the XAxis
     * @param value String
     */
    public void setXAxis(String value) {
        this.XAxis = value;
    }

    /**
     * This method gets the YAxis
     * @return String
     */
    public String getYAxis() {
        return YAxis;
    }

    /**
     * This method sets the YAxis
     * @param value String
     */
    public void setYAxis(String value) {
        this.YAxis = value;
    }

    /**
     * This method gets the indentifiers
     * @return String[]
     */
    public String[] getIndentifiers() {
        return indentifiers;
    }

    /**
     * This method sets the String[] identifiers
     * @param indentifiers String[]
     */
    public void setIndentifiers(String[] indentifiers) {
        this.indentifiers = indentifiers;
    }

    /**
     * This method gets the values
     * @return double[]
     */
    public double[] getValues() {
        return values;
    }

    /**
     * This method sets the double[] value
     * @param value double[]
     */
    public void setValues(double[] value) {
        this.values = value;
    }
}
