/*
 * Handles the submitted add-record form: it requires a logged-in user in the session, resolves the
 * current bar id from the request or the session's BarInfor, and allows editing only to that bar's
 * manager. It then rejects a duplicate name, inserts the record, creates a companion table named
 * after the new id, adds its columns, and stores that table name back on the record. The session
 * attributes UserInfor and BarInfor are shared with other pages, and two separate DataConn
 * connections are opened and closed in turn. The response is a script offering the field-setup
 * page or the list.
 */
package org.apache.jsp;

import com.ijipin.database.DataConn;
import com.ijipin.database.InsertData;
import com.ijipin.database.QueryData;
import com.ijipin.database.UpdateData;
import com.ijipin.property.Module;
import com.ijipin.system.Bar;
import com.ijipin.system.BarInfor;
import com.ijipin.system.Right;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;
import com.ijipin.tool.ConvertChinese;
import com.ijipin.workflow.AlterField;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class data_0005faddok$jsp extends HttpJspBase {
    /**
     * Static flag read by the check-lock-check below, so _jspx_init runs once rather than on every
     * request.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init()
        throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        try {
            if (!_jspx_inited) {
                // Checked again inside the lock so two concurrent first requests do not both run
                // the init.
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=gbk");
            // Page context with a session, an 8192-byte output buffer and auto-flush enabled.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

String barname="";
String parentName="";
boolean ENABLE_DELETE=false;
int FDGL=0;
int YGID = 0;
UserInfor userinfor = (UserInfor) session.getAttribute("UserInfor");
//取网站的根目录
String path = request.getContextPath();
String serverhost=request.getServerName();
String serverport=Integer.toString(request.getServerPort());
// Without a user or with YGID 0 the request is redirected, and nothing in the else branch (all the
// form handling) runs.
if ((userinfor==null)||(userinfor.getYGID()==0))
	response.sendRedirect(path+"/logout.jsp");
else
{
int nbarid=Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));
BarInfor bm = (BarInfor) session.getAttribute("BarInfor");
// Falls back to the session's bar only when the request gave 0 and the session holds a nonzero
// LMID, e.g. request 0 and session 12 give 12, while request 5 and session 12 keep 5.
if ((bm==null || bm.getLMID() == 0)|| (bm.getLMID() != nbarid) || nbarid==0)
    if ((bm!=null&&bm.getLMID() != 0)&&(nbarid==0))
       		nbarid=bm.getLMID();
// Stays false when nbarid is 0, so the handler below prints the error and stops.
boolean isEdit=false;
if (nbarid!=0)
    {
  		DataConn s = new DataConn();
  		Bar jsbm = new Bar(s);
  		BarInfor bar = jsbm.getInfor(nbarid);
  		if (bar!=null)
  		{
  			// Replaces the session's current bar with the one just loaded, so later pages see it.
  			session.setAttribute("BarInfor", bar);
   			parentName= jsbm.getParentBarName(nbarid);
   			barname=bar.getLMMC();
   		}
   	Right jsqx=new Right(s);
    // The edit right is exactly bar-manager status for this user on this bar.
    boolean isManager=jsqx.isBarManager(userinfor.getYGID(),nbarid);
    isEdit=isManager;
    Module gl=new Module(s);
    ArrayList ar=gl.getList("SXLM="+nbarid+" order by SXSX");
	Iterator i=ar.iterator();
      // Closes the first connection; the insert below opens its own.
      s.close();
}
                    
	
/***************开始的表单处理********************/            
           
            
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

try
{
out.println("正在添加数据.......");
if (!isEdit) {
	out.println("错误......");
	// Returning here still runs the outer finally, which releases the page context.
	return;
}
String SXLM=request.getParameter("LMID_SJCD");
// Normalizes the parent id by parsing and re-rendering it, e.g. " 07 " becomes "7"; a non-numeric
// value throws and ends at the generic error below.
if (SXLM!=null) SXLM=Integer.toString(Integer.parseInt(SXLM.trim()));
String glbmc=request.getParameter("name");
String glbsm=request.getParameter("desc");
ConvertChinese jz = new ConvertChinese();
glbmc=jz.toChinese(glbmc);
glbsm=jz.toChinese(glbsm);
DataConn s = new DataConn();
try {
QueryData data=new QueryData(s);
String check_table="oajipin_GZL_GLB";
String check_field="GLBMC";
String check_condition="";
System.out.println(glbmc);
// double single quotes so the values stay inside their SQL string literals
if (glbmc!=null) glbmc=glbmc.replace("'","''");
if (glbsm!=null) glbsm=glbsm.replace("'","''");
// The name is checked before any insert; if it already exists, the script alerts and goes back,
// and nothing is written.
boolean data_flag=data.isExist(check_table,check_field,"'"+glbmc+"'");
if (data_flag==true)
{
	out.println("<Script Language='javaScript'>");
    out.println("alert('资料名称已经存在，请重新填写')");
    out.println("history.go(-1)");
    out.println("</Script>");	
}
else
{
String table="oajipin_GZL_GLB";
String fields="GLBMC,GLBSM,GLBLM";
// SXLM goes in unquoted because it is used as a numeric column value.
String value="'"+glbmc+"','"+glbsm+"',"+SXLM;
InsertData in= new InsertData(s);
// flag1 of 0 is taken as success; the new id is then read back from the same table.
int flag1=in.insert(table,fields,value);

int tempid=in.getInsertedId(table);

if (0==flag1)
{
	// The companion table name is the base name plus the new id, e.g. id 15 gives
	// "oajipin_GZL_GL15".
	table="oajipin_GZL_GL"+Integer.toString(tempid);
	fields="GLID";
	//创建关联表
	AlterField aft=new AlterField(s);
	aft.createTable(table,fields);
	fields="GLMC [varchar] (100),GLSM [varchar] (100),GLMR tinyint";
	//添加字段
	aft.addField(table,fields );
	//更新关联表名
	String temp_table=table;
	table="oajipin_GZL_GLB";
	// Records the companion table's name in GLBBM on the new row, so the record can locate its
	// table.
	String temp_field="GLBBM='"+temp_table+"'";
	String temp_condition="GLBID="+Integer.toString(tempid);
	UpdateData u=new UpdateData(s);
	u.update(table,temp_field,temp_condition);
}
	String url="";
	String backurl="";
	if (flag1==0)
	{	
		// On success, confirm leads to field setup with LMID_SJCD and data_id, and cancel leads to
		// the list.
		url="data_list.jsp?LMID_SJCD="+SXLM;		
		backurl="data_field_add.jsp?LMID_SJCD="+SXLM+"&data_id="+Integer.toString(tempid);
		out.println("<Script Language='javaScript'>");
    	out.println("if (confirm('数据已保存,是否进入字典项设置？确定进入，取消返回列表')) { ");
   		out.println("document.location.href="+"\""+backurl+"\"");
   		out.println("} else {");
   		out.println("document.location.href="+"\""+url+"\"");
   		out.println("}");
        out.println("</Script>");
	}
	else
	{
		out.println("错误......");
	}
}
} finally { if (s!=null) s.close(); }
}
catch(Exception ex)
{
out.println("错误......");
}
            
/***************结束的表单处理********************/            
           
            
out.write("\r\n");
out.write("\r\n");

}

        } catch (Throwable t) {
            // Other failures discard buffered output and go to handlePageException; the finally
            // always releases the page context.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
