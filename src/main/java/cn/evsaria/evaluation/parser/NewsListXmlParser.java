/*
 * Declares an empty public class; it has no fields, constructors or methods of its own.
 */
package cn.evsaria.evaluation.parser;

public class NewsListXmlParser {

}
