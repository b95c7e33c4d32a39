/*
 * Builds a request entity by serializing the payload to XML. toHttpEntity starts a UTF-8
 * standalone document on an android XmlSerializer that writes to a string, and the subclass's
 * writeXml emits the elements. It then ends the document and wraps the text in a UTF-8
 * StringEntity.
 */
package com.renrelor.xmlbody;

import android.util.Xml;

import com.renrelor.exception.ApiException2;
import com.renrelor.model.ModelItem;

import java.io.IOException;
import java.io.StringWriter;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.xmlpull.v1.XmlSerializer;

public abstract class XmlRequestBody<T extends ModelItem> extends RequestBody<T>{


	public XmlRequestBody(T payload) {
		super(payload);
	}
	
	public XmlRequestBody(){}

	@Override
	public final HttpEntity toHttpEntity() throws IOException, ApiException2 {
		XmlSerializer serializer = Xml.newSerializer();

		StringWriter writer = new StringWriter();

		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", true);
		writeXml(serializer, payload);
		serializer.endDocument();

		return new StringEntity(writer.toString(), "UTF-8");
	}


	public abstract void writeXml(XmlSerializer serializer, T item)throws IOException, ApiException2;
}
