/*
 * Builds a small in-memory report: a two-row table of Id, Nome and Localidade cells, an item band
 * with one text field per column, a header with a title and subtitle, and a bold footer label. The
 * constructor assembles these pieces and exports the report as HTML under the name set just before
 * the export. It then opens a Swing preview whose closing ends the process. main starts the
 * JFreeReport engine before the constructor runs. savePDF, createCSV and createXLS are separate
 * helpers that write a given report to a PDF, CSV or Excel file.
 */
package br.com.fenvedor.fo.report.jfreereport;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStream;
import java.io.Writer;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jfree.report.JFreeReportBoot;
import org.jfree.report.ElementAlignment;
import org.jfree.report.JFreeReport;
import org.jfree.report.ReportFooter;
import org.jfree.report.ReportHeader;
import org.jfree.report.ReportProcessingException;
import org.jfree.report.elementfactory.LabelElementFactory;
import org.jfree.report.elementfactory.TextFieldElementFactory;
import org.jfree.report.modules.gui.base.PreviewDialog;
import org.jfree.report.modules.output.pageable.base.PageableReportProcessor;
import org.jfree.report.modules.output.pageable.pdf.PDFOutputTarget;
import org.jfree.report.modules.output.table.csv.CSVTableProcessor;
import org.jfree.report.modules.output.table.html.HtmlReportUtil;
import org.jfree.report.modules.output.table.xls.ExcelProcessor;
import org.jfree.report.style.ElementStyleSheet;
import org.jfree.report.style.FontDefinition;
import org.jfree.ui.FloatDimension;
import org.jfree.util.Log;

public class HelloWorld
{
  /**
   * Handler for AWT window closing events.
   */
  protected static class CloseHandler extends WindowAdapter
  {
    /**
     * Handle the "window closing" event.
     *
     * @param e  the event.
     */
    public void windowClosing(WindowEvent e)
    {
      // shut down the VM
      System.exit(0);
    }
  }


  public HelloWorld()
  {
    /**
     * Creates the demo table data, an instance of TableModel.
     */
    TableModel data = createData();

    /**
     * Creates the pre-defined classic-report definition, an instance of
     * JFreeReport.
     */
    final JFreeReport report = createReportDefinition();

    
    // The header and footer are built in their own methods and attached here; the item band was
    // already filled by createReportDefinition.
    ReportHeader rh = createReportHeader();
    report.setReportHeader(rh);
    
    /**
     * Add the data to the report
     */
    report.setData(data);

    ReportFooter rf = createReportFooter();
    report.setReportFooter(rf);
    
    // Replaces the name set from getDescription, so the HTML export below and the preview both see
    // this name instead of the description.
    report.setName("titotestrep.html");
    
    // An HTML export failure is only printed; the constructor carries on and still opens the
    // preview.
    try {
        HtmlReportUtil.createDirectoryHTML(report, report.getName());
    } catch (Exception e) {
        e.printStackTrace();
    }
    
    
    /**
     * Display the report in the preview window, log the error if it fails.
     */
    try
    {
      // The dialog constructor can throw ReportProcessingException; then no window is shown and
      // the error only reaches the log.
      final PreviewDialog preview = new PreviewDialog(report);
      // CloseHandler calls System.exit, so closing the preview ends the whole JVM, not just the
      // window.
      preview.addWindowListener(new CloseHandler());
      preview.pack();
      preview.setVisible(true);
    }
    catch (ReportProcessingException e)
    {
      Log.error("Failed to generate report ", e);
    }
  }

  private TableModel createData()
  {
    final String cols[] = { "Id", "Nome", "Localidade" };
    // Creates two rows of empty cells under the three column names. The text fields in
    // createReportDefinition find their data by these exact names, so renaming a column here
    // without the matching setFieldname leaves that field showing its null string.
    final DefaultTableModel result = new DefaultTableModel(cols, 2);

    result.setValueAt("001", 0, 0);
    result.setValueAt("Tito", 0, 1);
    result.setValueAt("Sao Paulo", 0, 2);
    result.setValueAt("002", 1, 0);
    result.setValueAt("Dudu", 1, 1);
    result.setValueAt("Rio Janeiro", 1, 2);

    return result;
  }

  private JFreeReport createReportDefinition()
  {

    final JFreeReport report = new JFreeReport();

    report.setName(getDescription());

    final TextFieldElementFactory text1 = new TextFieldElementFactory();
    text1.setName("T1");
    // The three fields sit side by side at x 0, 100 and 200 with minimum widths 100, 100 and 150,
    // so a row spans 350 units. Moving one without the others makes them overlap or leave gaps.
    text1.setAbsolutePosition(new Point2D.Float(0, 0));
    text1.setMinimumSize(new FloatDimension(100, 20));
    text1.setColor(Color.black);
    text1.setHorizontalAlignment(ElementAlignment.LEFT);
    text1.setVerticalAlignment(ElementAlignment.MIDDLE);
    // A null cell in the Id column prints as "-" instead of blank.
    text1.setNullString("-");
    text1.setFieldname("Id");
    // Elements in the item band are printed once per table row, here twice.
    report.getItemBand().addElement(text1.createElement());

    final TextFieldElementFactory text2 = new TextFieldElementFactory();
    text2.setName("T2");
    text2.setAbsolutePosition(new Point2D.Float(100, 0));
    text2.setMinimumSize(new FloatDimension(100, 20));
    text2.setColor(Color.black);
    text2.setHorizontalAlignment(ElementAlignment.LEFT);
    text2.setVerticalAlignment(ElementAlignment.MIDDLE);
    text2.setNullString("-");
    text2.setFieldname("Nome");
    report.getItemBand().addElement(text2.createElement());

    final TextFieldElementFactory text3 = new TextFieldElementFactory();
    text3.setName("T3");
    text3.setAbsolutePosition(new Point2D.Float(200, 0));
    text3.setMinimumSize(new FloatDimension(150, 20));
    text3.setColor(Color.black);
    text3.setHorizontalAlignment(ElementAlignment.LEFT);
    text3.setVerticalAlignment(ElementAlignment.MIDDLE);
    text3.setNullString("-");
    text3.setFieldname("Localidade");
    report.getItemBand().addElement(text3.createElement());

    return (report);
  }

  public String getDescription()
  {
    return "A Very Simple Report";
  }

  private ReportHeader createReportHeader()
  {
    final ReportHeader header = new ReportHeader();
    // A minimum height of 48 leaves room for the two 24-high labels stacked at y 0 and y 24.
    header.getStyle().setStyleProperty
        (ElementStyleSheet.MINIMUMSIZE, new FloatDimension(0, 48));

    // Lets have a title ...
    final LabelElementFactory e1 = new LabelElementFactory();
    e1.setName("Label 1");
    e1.setFontSize(new Integer(15));
    e1.setFontName("Serif");
    e1.setAbsolutePosition(new Point2D.Float(0, 0));
    // JFreeReport reads a negative width as a percentage, so -100 makes the label span the full
    // band width and the centering works across the page.
    e1.setMinimumSize(new FloatDimension(-100, 24));
    e1.setHorizontalAlignment(ElementAlignment.CENTER);
    e1.setVerticalAlignment(ElementAlignment.MIDDLE);
    e1.setText("EXEMPLO DE CABEÇALHO PARA REPORT");
    header.addElement(e1.createElement());

    // .. and an sub-title
    final LabelElementFactory e2 = new LabelElementFactory();
    e2.setName("Label 2");
    e2.setFontSize(new Integer(6));
    e2.setFontName("Serif");
    e2.setAbsolutePosition(new Point2D.Float(0, 24));
    e2.setMinimumSize(new FloatDimension(-100, 24));
    e2.setHorizontalAlignment(ElementAlignment.LEFT);
    e2.setVerticalAlignment(ElementAlignment.BOTTOM);
    e2.setText("Name = Tito");
    header.addElement(e2.createElement());

    return header;
  }

  private ReportFooter createReportFooter()
  {
    final ReportFooter footer = new ReportFooter();
    footer.getStyle().setStyleProperty
        (ElementStyleSheet.MINIMUMSIZE, new FloatDimension(0, 48));
    // Serif 16 bold becomes the footer's font, which the closing label inherits because it sets no
    // font of its own.
    footer.getStyle().setFontDefinitionProperty
        (new FontDefinition("Serif", 16, true, false, false, false));

    // .. and the closing label
    final LabelElementFactory e3 = new LabelElementFactory();
    e3.setName("Label 3");
    e3.setAbsolutePosition(new Point2D.Float(0, 0));
    e3.setMinimumSize(new FloatDimension(-100, 24));
    e3.setHorizontalAlignment(ElementAlignment.CENTER);
    e3.setVerticalAlignment(ElementAlignment.MIDDLE);
    e3.setText("*** Final Reporte ***");
    footer.addElement(e3.createElement());

    return footer;
  }
  
  
  /**
   * Returns true only when the whole report was processed and the PDF target closed; any exception
   * is printed to standard error and gives false. On both paths the file stream is closed in the
   * finally block, after the target.
   */
  public boolean savePDF(JFreeReport report, String fileName) {
      OutputStream out = null;
      try {
          out = new BufferedOutputStream(new FileOutputStream(new File(fileName)));
          // The target takes the report's page format when it is configured and opened.
          final PDFOutputTarget target = new PDFOutputTarget(out);
          // The target must be configured and opened before the processor is given it and run.
          target.configure(report.getReportConfiguration());
          target.open();
          final PageableReportProcessor proc = new PageableReportProcessor(report);
          proc.setOutputTarget(target);
          proc.processReport();
          target.close();
          return true;
      } catch (Exception ex) {
          System.err.println("Writing PDF failed.");
          System.err.println(ex.toString());
      }
      finally {
          try {
              if (out != null) {
                  out.close();
              }
          } catch (Exception ex) {
              System.err.println("Saving PDF failed.");
              System.err.println(ex.toString());
          }
      }

      return false;
  }


    /**
    * @param report report definition
    * @param filename output file
    * @throws Exception if errors
    */
    public static void createCSV(JFreeReport report, String filename) throws Exception
    {
        // Exceptions propagate to the caller. The writer is closed whether processing succeeds or not.
        CSVTableProcessor pr = new CSVTableProcessor(report);
        pr.setStrictLayout(false);

        // FileWriter writes with the platform default charset, so accented text in the CSV depends
        // on the machine it runs on.
        Writer fout = new BufferedWriter(new FileWriter(filename));
        try {
            pr.setWriter(fout);
            pr.processReport();
        } finally {
            fout.close();
        }
    }

    /**
    * @param report report definition
    * @param filename output file
    * @throws Exception if errors
    */
    public static void createXLS(JFreeReport report, String filename) throws Exception
    {
        ExcelProcessor pr = new ExcelProcessor(report);
        pr.setStrictLayout(false);

        // This follows the same pattern as createCSV but uses a byte stream. Exceptions reach the
        // caller, and the stream is closed in finally whether processing succeeds or not.
        OutputStream fout = new BufferedOutputStream(new FileOutputStream(filename));
        try {
            pr.setOutputStream(fout);
            pr.processReport();
        } finally {
            fout.close();
        }
    }


    /**
     * The engine must be booted before the constructor builds any report objects; the constructor
     * then does all the work, including opening the preview.
     */
    public static void main(final String[] args)
  {
    /**
     * Initializes the JFreeReport-Engine.
     */
    JFreeReportBoot.getInstance().start();

    /**
     * Instantiates the constructor.
     */
    new HelloWorld();
  }

}
