package com.brivatro.retailer.ui.fragment;

import com.brivatro.retailer.data.model.CodeItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// TypeToken subclass for parsing List<CodeItem>
public final class CodeItemListTypeToken2 extends TypeToken<List<? extends CodeItem>> {}
