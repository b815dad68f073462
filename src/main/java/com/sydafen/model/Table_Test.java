package com.sydafen.model;

// A row of the test table as DataBaseHelper.getAllAppearedTest reads it: the columns of Test
public class Table_Test extends Test {
}
