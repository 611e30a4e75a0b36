package com.melrovo.devsetting;

parcelable Request;
