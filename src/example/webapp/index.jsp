<%@ page contentType="text/html; charset=UTF-8" import="br.com.fenvedor.fo.report.bean.BarChartBean" %>
<%@ taglib prefix="fo" uri="/fo-report" %>
<%
    // One bean feeds both tags; each run puts its PNG's path into the bean's file.
    BarChartBean bean = new BarChartBean();
    bean.setTitle(request.getParameter("title"));
    bean.setXAxis("Mes");
    bean.setYAxis("Total");
    bean.setValues(new double[] {120, 80, 150});
    bean.setIndentifiers(new String[] {"Jan", "Fev", "Mar"});
    bean.setLong(500);
    bean.setWidth(350);
    bean.setFile(".png");
%>
<html>
<body>
<fo:graph structure="<%= bean %>"/>
<p>Bar chart: <%= bean.getFile() %></p>
<fo:pizza structure="<%= bean %>"/>
<p>Pie chart: <%= bean.getFile() %></p>
</body>
</html>
