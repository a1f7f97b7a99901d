/*
 * Declares no members, so implementing it adds no methods or behaviour.
 */
package com.example.drivingstudent.utils;

public interface UtilsInterface {
}
