/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package cn.evsaria.evaluation.result;

public class NewsResult {

}
