package com.calnolix.nextok.kmutalk;

/**
 * This class is used to trigger data binding class generation.
 */
public class DataBindingTriggerClass {
}
