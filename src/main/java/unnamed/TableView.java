/*
 * Lays out a TableDataModel as a grid of cell components in a UiTableLayout, with an optional
 * header row of column names. initTable rebuilds every cell from the model, tagging each with its
 * row and column so getRow and getColumn can map a component back to its cell, and keeps focus on
 * the same cell across rebuilds. One TableEventHandler serves as the listener on text-area cells
 * and, from initComponent until deinitialize, on the model. paint draws the lines between cells.
 */
package unnamed;

public class TableView extends UiContainer {
  private TableDataModel model;
  private TableEventHandler handler=new TableEventHandler(this);
  private boolean borderPainted=true;
  private boolean hasHeader =true;
  private int headerAlign=4;
  private int cellAlign=1;

  public TableView(TableDataModel model) {
    super();
    this.model=model;
    initTable();
    setUIID("Table");
  }

  public TableView(TableDataModel model,boolean hasHeader) {
      super();
      this.hasHeader =hasHeader;
      this.model=model;
      initTable();
      setUIID("Table");
    }


  private void initTable() {
      // The focused cell's position is saved before removeAll so focus can return to the same row
      // and column in the rebuilt grid; -1 means no cell had focus.
      int selr=-1;
      int selc=-1;
      UiForm p=getParentForm();
      if (p!=null) {
          UiComponent sel=p.getFocused();
          if (sel!=null) {
              selr=getRow(sel);
              selc=getColumn(sel);
          }
      }
    removeAll();
    int cols=model.getColumnCount();
    if (hasHeader) {
        // The header takes one extra layout row: 3 data rows and 2 columns give a 4 by 2 layout.
        setLayout(new UiTableLayout(model.getRowCount()+1,cols));
        for (int c=0;c<cols;c++) {
            String val=model.getColumnName(c);
            // Header cells use row -1, which createCell treats as a header and getCellLayout
            // shifts to layout row 0.
            UiComponent cell = prepareCell(val,-1,c,false);
            addComponent(getCellLayout(val,-1,c),cell);
        }
    }
    else {
      setLayout(new UiTableLayout(model.getRowCount(),cols));
    }
    for (int r=0;r<model.getRowCount();r++) {
      for (int c=0;c<cols;c++) {
        Object val=model.getValueAt(r,c);
        UiComponent cell = prepareCell(val,r,c,model.isEditable());
        addComponent(getCellLayout(val,r,c),cell);
        cell.setFocusable(true);
        if (r==selr && c==selc) cell.requestFocus();
      }
    }
  }

  protected final void paint(UiGraphics g) {
    // Grid lines are drawn only while borderPainted is true, as setBorderPainted sets it.
    if (!borderPainted) return;
    int tx=getX();
    int ty=getY();
    g.translate(tx,ty);
    int rows=model.getRowCount();
    int cols=model.getColumnCount();
    if (hasHeader) rows++;
    g.setColor(getStyle().getFgColor());
    UiTableLayout l=(UiTableLayout)getLayout();
    // Uses the larger of actual and preferred size so the lines span the whole grid.
    int width=Math.max( getWidth(), getPreferredSize().getWidth() );
    // Starting at 1 skips the outer edge, so lines fall only between rows; 4 layout rows draw 3
    // lines.
    for (int i=1;i<rows;i++) {
      int ry=l.getRowPosition(i);
      g.drawLine(0,ry,width,ry);
    }
    int height= Math.max( getHeight(), getPreferredSize().getHeight() );
    for (int i=1;i<cols;i++) {
      int cx=l.getColumnPosition(i);
      g.drawLine(cx,0,cx,height);
    }
    g.translate(-tx,-ty);
  }

  private UiComponent prepareCell(Object val,int row,int col,boolean editable) {
    UiComponent cell=createCell(val,row,col,editable);
    // These properties are what getRow and getColumn read back; components without them report -1.
    cell.setProperty("row",new Integer(row));
    cell.setProperty("column",new Integer(col));
    if (cell instanceof UiTextArea) {
        ((UiTextArea)cell).addActionListener(handler);
    }
    UiStyle selected=cell.getSelectedStyle();
    selected.setMargin(0,0,0,0);

    UiStyle unselected=null;
    if (borderPainted) {
        // Borders are cleared in both styles only while borderPainted is true. Otherwise the
        // unselected style keeps its border.
        selected.setBorder(null);
        unselected=cell.getUnselectedStyle();
        unselected.setBorder(null);
    }
    else {
        unselected=cell.getUnselectedStyle();
    }
    // Unselected cells get no background fill and no margin, so neighbouring cells touch.
    unselected.setBgTransparency(0);
    unselected.setMargin(0,0,0,0);
    return cell;
  }

  protected UiComponent createCell(Object val, int row, int col,boolean editable) {
    // Row -1 marks a header, whose value is cast to String; data cells use the value's toString,
    // so model values must be non-null.
    if (row==-1) {
      UiLabel h=new UiLabel((String)val);
      h.setUIID("TableHeader");
      h.setAlignment(headerAlign);
      return h;
    }
    else if (editable) {
        UiTextField tf=new UiTextField(val.toString(),-1);
        tf.setBorderPainted(false);
        tf.setUIID("TableCell");
        return tf;
    }
    else {
      UiLabel c=new UiLabel(val.toString());
      c.setUIID("TableCell");
      c.setAlignment(cellAlign);
      return c;
    }
  }

  public final void initComponent() {
      // Registers the shared handler for model changes; deinitialize removes it again.
      model.addDataListener(handler);
  }

  public final void deinitialize() {
    model.removeDataListener(handler);
  }


  public final TableDataModel getModel() { return model; }

  public final void setBorderPainted(boolean b) { borderPainted=b; repaint(); }

  public static int getColumn(UiComponent view) {
    Integer c=(Integer)view.getProperty("column");
    return c!=null?c.intValue():-1;
  }

  public static int getRow(UiComponent view) {
    Integer c=(Integer)view.getProperty("row");
    return c!=null?c.intValue():-1;
  }

  protected UiTableConstraint getCellLayout(Object value, int row, int col) {
      // Model rows are offset by one under a header, so row -1 maps to layout row 0 and row 0 to
      // layout row 1.
      if (hasHeader) row++;
      UiTableLayout layout=(UiTableLayout)getLayout();
      return layout.createConstraint(row,col);
  }

  /**
   * These static accessors give other classes in the package access to the table's private model,
   * cell preparation and header flag.
   */
  static TableDataModel modelOf(TableView table) {
      return table.model;
  }

  static UiComponent prepareCellOf(TableView table,Object val,int row,int col,boolean editable) {
      return table.prepareCell(val,row,col,editable);
  }

  static boolean hasHeaderOf(TableView table) {
      return table.hasHeader;
  }

}
