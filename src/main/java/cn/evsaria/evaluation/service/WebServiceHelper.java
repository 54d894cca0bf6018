/*
 * Sends one SOAP 1.1 request, formatted for .NET, to a given endpoint and method, and returns the
 * first property of the reply as text. The request always carries the same seven properties: five
 * empty strings plus subject 2 and Source 1. The namespace comes from the static SERVICE_NS.
 */
package cn.evsaria.evaluation.service;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceHelper {
     static String SERVICE_NS = "http://tempuri.org/";
    String SERVICE_URL="http://service.example/AndroidServer/testWeb.asmx";
    String methodName="IsertMoreImg";

   public WebServiceHelper(){}


    /**
     * These parameters hide the instance fields of the same names. The SOAP action is
     * SERVICE_NS + methodName. Returns "" on any exception and "false" on a
     * null response.
     */
    public static String GetContentFromWebService(String SERVICE_URL,String methodName) {
        String result="";

        HttpTransportSE transportSE = new HttpTransportSE(SERVICE_URL);
        // With debug set, ksoap2 keeps the raw request and response text on the transport object.
        transportSE.debug= true;
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
        soapObject.addProperty("verification","");
        soapObject.addProperty("BeiZhu", "");
        soapObject.addProperty("imagestring", "");
        soapObject.addProperty("imagestring2", "");
        soapObject.addProperty("imagestring3", "");

        soapObject.addProperty("subject",2);
        soapObject.addProperty( "Source",1);
        // This ksoap2 flag shapes the envelope the way .NET SOAP services expect; it must be set
        // before the body is attached and the call is made.
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(soapObject);
        try {
            transportSE.call(SERVICE_NS + methodName, soapEnvelope);
            if (soapEnvelope.getResponse() != null) {
                //获取返回的数据
                SoapObject object = (SoapObject)soapEnvelope.bodyIn;
                //获取返回的结果

                result = object.getProperty(0).toString();
            } else{
                // A null response leads here, so callers must tell "false" apart from real result
                // text.
                result = "false";
            }

        } catch (Exception e) {
            // The failure is only printed; result keeps its starting value.
            e.printStackTrace();
        }
        return result;
    }


}
