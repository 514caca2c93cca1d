package com.quaravo.appmanager.link.types;

import com.quaravo.appmanager.link.exceptions.UnknownApplicationManagerException;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * This class implements a wrapper for the set of key/values pairs which form
 * part of the events sent by the connector to the registered applications.
 * Of course, if a class stores their date inside some Application Manager
 * Event Record it needs to use such class also for retrieving that information.
 * It also implements the check required for ensuring that only primitive types
 * are allowed for storing inside an application event (in case of the array
 * ones also only primitive types are allowed).
 */
public class ApplicationManagerEventRecord implements Serializable {

  private static final long serialVersionUID = 8127715468092127934L;

  /**
   * Structure for storing the fields and values of the event record.
   */
  private final Map<String, Serializable> data;

  /**
   * Creates an empty event record.
   */
  public ApplicationManagerEventRecord() {

    super();

    // A HashMap, so the field names have no defined order and a null name is allowed as a key.
    this.data = new HashMap<String, Serializable>();
  }

  /**
   * Allows adding a new field to an existing event record. This new field will
   * be registered with its name and only will admit primitive types as value.
   *
   * @param fieldName Name of the field being added to the record.
   * @param fieldValue Value given to the field added to the record.
   */
  public final void addField(String fieldName, Serializable fieldValue) {

    // The value is checked before it is stored, so a rejected value leaves the record unchanged.
    checkValue(fieldName, fieldValue);

    // An existing field with the same name is replaced.
    this.data.put(fieldName, fieldValue);
  }

  /**
   * Retrieves an object that contains the information placed by the sender
   * application in the record identified by the name of the field.
   *
   * @param fieldName Name of the field being retrieved from the record.
   * @return Value given to the field retrieved from the record.
   */
  public final Serializable getFieldValue(String fieldName) {

    // Null for an unknown field.
    return this.data.get(fieldName);
  }

  /**
   * Retrieves a list with the names of all the fields included within a given
   * record.
   *
   * @return List of names of all the fields in the record.
   */
  public final Set<String> getFieldNames() {

    return Collections.unmodifiableSet(this.data.keySet());
  }

  /**
   * Checks if the value of the fields of the event record only contains
   * primitive types or arrays of primitive types.
   *
   * @param fieldName Name of the field being added to the event record.
   * @param fieldValue Value given to the field added to the event record.
   */
  private static void checkValue(String fieldName, Serializable fieldValue) {
    // A null value throws NullPointerException here. Elements are read through Array, which boxes
    // those of an array of a primitive type, such as int[].
    if (fieldValue.getClass().isArray()) {
      for (int i = 0; i < Array.getLength(fieldValue); i++) {
        // A null element throws NullPointerException. Every element is checked on its own, so a
        // mixed array of, say, Integer and String is accepted.
        checkIsPrimitive(Array.get(fieldValue, i).getClass(), fieldName);
      }
    } else {
      checkIsPrimitive(fieldValue.getClass(), fieldName);
    }
  }

  /**
   * Checks if the value of the fields of the event record only contains
   * primitive types.
   *
   * @param valueClass Class of the value given to the field added to the event record.
   * @param fieldName Name of the field being added to the event record.
   */
  private static void checkIsPrimitive(Class<?> valueClass, String fieldName) {
    // A value's runtime class is never primitive, so only the wrapper classes, String and
    // BigDecimal can pass. Subclasses of BigDecimal are refused.
    if (!(valueClass.isPrimitive() ||
        isPrimitiveWrapper(valueClass) ||
        valueClass.equals(String.class) ||
        valueClass.equals(BigDecimal.class))) {
      throw new UnknownApplicationManagerException("Illegal value type for field: '" + fieldName + "'");
    }
  }

  private static boolean isPrimitiveWrapper(Class<?> valueClass) {
    return valueClass.equals(Boolean.class) ||
        valueClass.equals(Byte.class) ||
        valueClass.equals(Character.class) ||
        valueClass.equals(Short.class) ||
        valueClass.equals(Integer.class) ||
        valueClass.equals(Long.class) ||
        valueClass.equals(Float.class) ||
        valueClass.equals(Double.class);
  }
}
