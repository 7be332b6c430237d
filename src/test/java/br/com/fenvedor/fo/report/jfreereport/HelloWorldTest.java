/*
 * Boots JFreeReport, builds HelloWorld once for the whole class and finds the preview dialog its
 * constructor opens. The tests then export that dialog's report to PDF, CSV and XLS in a temporary
 * folder and check the values written. The class setup reads the constructor's HTML file once and
 * shares it as a string. The class teardown disposes the dialog and deletes the files left in the
 * working directory.
 */
package br.com.fenvedor.fo.report.jfreereport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.jfree.report.JFreeReport;
import org.jfree.report.JFreeReportBoot;
import org.jfree.report.modules.gui.base.PreviewDialog;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts HelloWorld as its main method does (needs a display), then exports the report that its
 * preview window shows.
 */
public class HelloWorldTest {

    /**
     * Set once in startHelloWorld and shared by every test; preview stays null if no visible
     * PreviewDialog was found.
     */
    private static HelloWorld hello;
    private static PreviewDialog preview;
    private static String html;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startHelloWorld() throws Exception {
        // The report engine is started before HelloWorld is built, because its constructor already
        // produces the report.
        JFreeReportBoot.getInstance().start();
        hello = new HelloWorld();
        // Scans all top-level windows; if several visible preview dialogs exist, the last one
        // found is kept.
        for (Window window : Window.getWindows()) {
            if (window instanceof PreviewDialog && window.isVisible()) {
                preview = (PreviewDialog) window;
            }
        }
        File file = new File("titotestrep.html");
        // A missing file gives an empty string, so the HTML test fails with its contains message
        // instead of throwing here.
        html = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    @AfterClass
    public static void closeHelloWorld() {
        if (preview != null) {
            preview.dispose();
        }
        // These names are relative, so the files are removed from the working directory the tests
        // ran in.
        new File("titotestrep.html").delete();
        new File("style.css").delete();
    }

    private JFreeReport report() {
        return preview.getBase().getReport();
    }

    @Test
    public void constructorWritesHtmlAndOpensPreview() {
        assertNotNull("no preview window", preview);
        for (String cell : new String[] {"001", "Tito", "Sao Paulo", "002", "Dudu", "Rio Janeiro",
                "CABE&Ccedil;ALHO", "Name = Tito", "*** Final Reporte ***"}) {
            assertTrue(cell + " missing in " + html, html.contains(cell));
        }
    }

    @Test
    public void savePDFWritesPdfOrGivesFalse() throws Exception {
        File pdf = folder.newFile("report.pdf");
        assertTrue(hello.savePDF(report(), pdf.getPath()));
        byte[] bytes = Files.readAllBytes(pdf.toPath());
        assertEquals("%PDF", new String(bytes, 0, 4, StandardCharsets.US_ASCII));
        assertTrue(new String(bytes, StandardCharsets.ISO_8859_1).contains("%%EOF"));
        // A path whose parent folder does not exist must make savePDF return false rather than
        // throw.
        assertFalse(hello.savePDF(report(), new File(folder.getRoot(), "missing/report.pdf").getPath()));
    }

    @Test
    public void createCSVWritesReportValues() throws Exception {
        File csv = new File(folder.getRoot(), "report.csv");
        HelloWorld.createCSV(report(), csv.getPath());
        String text = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("001,Tito,Sao Paulo"));
        assertTrue(text, text.contains("002,Dudu,Rio Janeiro"));
    }

    @Test
    public void createXLSWritesReportValues() throws Exception {
        File xls = new File(folder.getRoot(), "report.xls");
        HelloWorld.createXLS(report(), xls.getPath());
        StringBuilder cells = new StringBuilder();
        try (InputStream in = new FileInputStream(xls)) {
            HSSFSheet sheet = new HSSFWorkbook(in).getSheetAt(0);
            for (int r = sheet.getFirstRowNum(); r <= sheet.getLastRowNum(); r++) {
                HSSFRow row = sheet.getRow(r);
                // getRow gives null for rows with no cells, hence the null check. Cells are joined
                // with '|', so a full row reads as 001|Tito|Sao Paulo|.
                for (short c = 0; row != null && c <= row.getLastCellNum(); c++) {
                    if (row.getCell(c) != null) {
                        cells.append(row.getCell(c).getStringCellValue()).append('|');
                    }
                }
            }
        }
        String text = cells.toString();
        assertTrue(text, text.contains("001|Tito|Sao Paulo|"));
        assertTrue(text, text.contains("002|Dudu|Rio Janeiro|"));
    }
}
