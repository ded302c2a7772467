/*
 * Declares a class with no fields or methods.
 */
package com.telroria.korben;

public class feedburnerClass {

}
