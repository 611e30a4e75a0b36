package com.melrovo.devsetting;

parcelable ComponentMeta;
