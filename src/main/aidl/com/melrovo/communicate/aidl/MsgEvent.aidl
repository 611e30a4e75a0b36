package com.melrovo.communicate.aidl;

parcelable MsgEvent;
