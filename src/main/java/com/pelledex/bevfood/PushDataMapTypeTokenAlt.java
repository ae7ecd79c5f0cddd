/*
 * Identical HashMap<String, String> token; HomeActivity only null-checks its type.
 */
package com.pelledex.bevfood;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class PushDataMapTypeTokenAlt extends TypeToken<HashMap<String, String>> {}
