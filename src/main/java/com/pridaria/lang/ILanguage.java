/*
 * Declares an empty interface with no methods.
 */
package com.pridaria.lang;

public interface ILanguage {
}
