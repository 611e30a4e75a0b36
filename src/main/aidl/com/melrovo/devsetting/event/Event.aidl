package com.melrovo.devsetting.event;

parcelable Event;
