package com.melrovo.devsetting;

parcelable LcdHdmiConfig;
