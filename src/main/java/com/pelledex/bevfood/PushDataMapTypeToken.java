/*
 * Gson type token for HashMap<String, String>, parsing push data JSON.
 */
package com.pelledex.bevfood;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class PushDataMapTypeToken extends TypeToken<HashMap<String, String>> {}
