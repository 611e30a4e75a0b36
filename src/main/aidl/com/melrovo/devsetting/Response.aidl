package com.melrovo.devsetting;

parcelable Response;
