/*
 * Two int helpers that add and multiply; results wrap on overflow.
 */
package com.calnolix.nextok.kmutalk;

final public class TestClass {

    final public int add(int a, int b) {
        return a+b;
    }

    final public int mul(int a, int b) {
        return a*b;
    }

}
