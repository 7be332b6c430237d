/*
 * Draws the bean's identifiers and values as a 3D pie chart and saves it as a PNG in a new temp
 * file, whose path is written into the bean's file property. doStartTag runs createChart on the
 * bean from setStructure and turns a null result into a JspException.
 */
package br.com.fenvedor.fo.report.graph;

import br.com.fenvedor.fo.report.bean.BarChartBean;

import java.io.File;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.data.general.DefaultPieDataset;

public class PizzaGen extends TagSupport {

	private BarChartBean struct;
	
	public void setStructure(BarChartBean structure) {
		this.struct = structure;
	}
	
	public BarChartBean getStructure() {
		return struct;
	}
	
	public int doStartTag() throws JspException {
		// A failed run stops the page instead of leaving a stale path in the bean.
		if (createChart(struct) == null) {
			throw new JspException("Pie chart not created");
		}
		return SKIP_BODY;
	}
	
	public String createChart(BarChartBean bean) {
		try {
		    int n;
		    DefaultPieDataset data = new DefaultPieDataset();
		    // The values length drives the loop, so a shorter identifiers array throws; the catch
		    // below turns that into null.
		    for (n=0; n<bean.getValues().length; n++) {
		        // setValue on an existing key updates it, so duplicate identifiers leave one slice
		        // holding the last value.
		        data.setValue(bean.getIndentifiers()[n],bean.getValues()[n]);	
		    }
		    JFreeChart chart = ChartFactory.createPieChart3D(bean.getTitle(),data,true,true,false);
		    File tempFile = File.createTempFile("CIPT",GraphGen.tempSuffix(bean.getFile()));
		    String path = tempFile.getAbsolutePath();
		    bean.setFile(path);
		    ChartUtilities.saveChartAsPNG(tempFile,chart,bean.getLong(),bean.getWidth());
		    return path;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
