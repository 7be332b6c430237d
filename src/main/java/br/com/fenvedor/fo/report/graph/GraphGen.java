package br.com.fenvedor.fo.report.graph;

import br.com.fenvedor.fo.report.bean.BarChartBean;

import java.awt.Color;
import java.io.File;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * JSP tag that renders the structure bean as a 3D bar chart PNG in a temp file. It writes nothing
 * to the page.
 */
public class GraphGen extends TagSupport {

    private BarChartBean struct;

    /**
     * This method sets the structure
     * @param structure BarChartBean
     */
    public void setStructure(BarChartBean structure) {
        struct = structure;
    }

    /**
     * This method gets the structure
     * @return BarChartBean
     */
    public BarChartBean getStructure() {
        return struct;
    }

    /**
     * This method is used to start the tag used to generate a bar chart. 
     * @return int
     * @throws JspException
     */
    public int doStartTag() throws JspException {
        // Pages read the path back from the bean's file property, so a failed run stops the page.
        if (createChart(struct) == null) {
            throw new JspException("Bar chart not created");
        }
        return SKIP_BODY;
    }

    /**
     * This method processes the bean object in order to format and to create the bar chart. 
     * @param bean BarChartBean
     * @return String
     */
    public String createChart(BarChartBean bean) {
        // Any failure, such as null arrays or fewer identifiers than values, is caught and
        // printed, and null is returned.
        try {
            int n;
            DefaultCategoryDataset dcdataset = new DefaultCategoryDataset();

            // All values go into one series with an empty row key. A repeated identifier
            // overwrites the earlier value.
            for (n=0; n<bean.getValues().length; n++) {
                dcdataset.setValue(bean.getValues()[n],"",bean.getIndentifiers()[n]);
            }

            // Legend off because there is only one series; tooltips and URLs on.
            JFreeChart chart = ChartFactory.createBarChart3D(bean.getTitle(),bean.getXAxis(), bean.getYAxis(), dcdataset, PlotOrientation.VERTICAL,false, true, true);
            CategoryPlot plot = chart.getCategoryPlot();
            plot.setBackgroundPaint(Color.white);
            plot.setForegroundAlpha(0.80f);
            plot.configureRangeAxes();
            plot.configureDomainAxes();
            plot.setRangeGridlinePaint(Color.black);
            NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
            // Range axis ticks fall on whole numbers only.
            rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
            BarRenderer renderer = (BarRenderer) plot.getRenderer();
            renderer.setDrawBarOutline(true);
            // The all-series setting on the next line takes precedence over this base default, so
            // item labels are shown.
            renderer.setBaseItemLabelsVisible(false);
            renderer.setItemLabelsVisible(true);
            // Without a generator the renderer draws no item labels.
            renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
            // A null bean file gives the default ".tmp" suffix.
            File tempFile = File.createTempFile("CIPT", tempSuffix(bean.getFile()));
            String path = tempFile.getAbsolutePath();
            bean.setFile(path);
            ChartUtilities.saveChartAsPNG(tempFile,chart,bean.getLong(),bean.getWidth());
            return path;
        } catch (Exception e) {
           e.printStackTrace();
           return null;
        }
    }

    /**
     * Gives the temp file suffix for the bean's file. After a run the file holds the previous PNG's
     * path, whose name is "CIPT", digits and the suffix; the suffix is taken back from it.
     * @param file String
     * @return String
     */
    static String tempSuffix(String file) {
        return file == null ? null : new File(file).getName().replaceFirst("^CIPT\\d+", "");
    }
}
